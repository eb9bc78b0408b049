-- 资源文件：file_path相对于Config.getPath()
CREATE TABLE resource (
	id INT AUTO_INCREMENT PRIMARY KEY,
	category VARCHAR(50),
	file_name VARCHAR(255),
	file_path VARCHAR(500),
	file_size VARCHAR(50),
	suffix VARCHAR(20),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE advertiser (
	id INT AUTO_INCREMENT PRIMARY KEY,
	advertiser_name VARCHAR(255),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- 广告商面板资源
CREATE TABLE advertiser_resource (
	id INT AUTO_INCREMENT PRIMARY KEY,
	advertiser_id INT,
	resource_id INT
);

-- 节目单，status为审核状态
CREATE TABLE program (
	id INT AUTO_INCREMENT PRIMARY KEY,
	program_name VARCHAR(255),
	begin_time VARCHAR(19),
	end_time VARCHAR(19),
	version VARCHAR(50),
	status VARCHAR(10) DEFAULT '0',
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- 节目单广告商面板，path2为单个资源id，status '0'为已删除
CREATE TABLE program_advertiser (
	id INT AUTO_INCREMENT PRIMARY KEY,
	program_id INT,
	advertiser_id INT,
	advertiser_type VARCHAR(1),
	frequency INT,
	path2 INT,
	sort INT,
	status VARCHAR(1) DEFAULT '1'
);

-- 面板的轮播时段
CREATE TABLE program_advertiser_ring (
	id INT AUTO_INCREMENT PRIMARY KEY,
	pa_id INT,
	begin_time VARCHAR(19),
	end_time VARCHAR(19),
	sort INT,
	status VARCHAR(1) DEFAULT '1'
);

CREATE TABLE program_advertiser_ring_resource (
	id INT AUTO_INCREMENT PRIMARY KEY,
	par_id INT,
	resource_id INT,
	duration INT,
	sort INT
);

CREATE TABLE airline (
	id INT AUTO_INCREMENT PRIMARY KEY,
	airline_name VARCHAR(255),
	airline_code VARCHAR(50)
);

CREATE TABLE airport (
	id INT AUTO_INCREMENT PRIMARY KEY,
	airline_id INT,
	airport_name VARCHAR(255),
	airport_code VARCHAR(50)
);

CREATE TABLE viproom (
	id INT AUTO_INCREMENT PRIMARY KEY,
	airline_id INT,
	airport_id INT,
	viproom_name VARCHAR(255)
);

-- device_type "1"为厅服务器
CREATE TABLE device (
	id INT AUTO_INCREMENT PRIMARY KEY,
	uuid VARCHAR(64),
	device_no VARCHAR(255),
	device_name VARCHAR(255),
	device_ip VARCHAR(64),
	device_type VARCHAR(10),
	connection_status VARCHAR(10),
	airline_id INT,
	airport_id INT,
	viproom_id INT,
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- 电子工牌航班号
CREATE TABLE flight (
	id INT AUTO_INCREMENT PRIMARY KEY,
	flight_no VARCHAR(50),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- 设备当前播放记录，id为流水号
CREATE TABLE device_log (
	id INT AUTO_INCREMENT PRIMARY KEY,
	uuid VARCHAR(64),
	resource_id VARCHAR(64),
	path VARCHAR(500),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE program_synch (
	id INT AUTO_INCREMENT PRIMARY KEY,
	program_id INT,
	program_name VARCHAR(255),
	viproom_id VARCHAR(64),
	begin_time VARCHAR(19),
	end_time VARCHAR(19),
	resource_count INT,
	version BIGINT,
	push_type VARCHAR(10),
	program_json MEDIUMTEXT,
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE program_synch_device (
	id INT AUTO_INCREMENT PRIMARY KEY,
	synch_id INT,
	uuid VARCHAR(64),
	play_flag VARCHAR(1),
	status VARCHAR(10),
	update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- 同步设备下载失败的视频
CREATE TABLE program_synch_device_error (
	id INT AUTO_INCREMENT PRIMARY KEY,
	synch_id INT,
	uuid VARCHAR(64),
	file_name VARCHAR(255),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE apk_synch (
	id INT AUTO_INCREMENT PRIMARY KEY,
	viproom_id VARCHAR(64),
	file_path VARCHAR(500),
	file_size VARCHAR(50),
	version_code VARCHAR(50),
	push_type VARCHAR(10),
	push_json TEXT,
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE apk_synch_device (
	id INT AUTO_INCREMENT PRIMARY KEY,
	synch_id INT,
	uuid VARCHAR(64),
	status VARCHAR(10),
	update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- 推送同步播放时间的记录
CREATE TABLE device_push_play_synch (
	id INT AUTO_INCREMENT PRIMARY KEY,
	synch_id INT,
	uuid VARCHAR(64),
	device_ip VARCHAR(64),
	viproom_id VARCHAR(64),
	synch_time VARCHAR(50),
	status VARCHAR(10),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE play_log (
	id INT AUTO_INCREMENT PRIMARY KEY,
	uuid VARCHAR(64),
	resource_id INT,
	play_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- 旅客登机牌条形码
CREATE TABLE user_barcode (
	id INT AUTO_INCREMENT PRIMARY KEY,
	barcode VARCHAR(255),
	passenger_name VARCHAR(255),
	flight_no VARCHAR(50),
	seat_no VARCHAR(10),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);
