/*
 * Wraps JSch for uploads to a hall server. connect opens a password session and an SFTP channel,
 * upload and getFileList work on that channel, and disconnect closes both. Errors are printed and
 * turned into null, false or an empty list instead of being thrown, so callers must check the
 * result.
 */
package com.taldetor.program.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

public class SFTPUtil {
	/** 连接厅服务器，连接不上返回null；连接线程为守护线程，不会阻止调用方退出 */
	public ChannelSftp connect(String host, int port, String username, String password) {
		Session session = null;
		try {
			session = new JSch().getSession(username, host, port);
			session.setPassword(password);
			// Accepts any host key without a known_hosts entry.
			session.setConfig("StrictHostKeyChecking", "no");
			session.setDaemonThread(true);
			session.connect();
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect();
			return sftp;
		} catch (Exception e) {
			e.printStackTrace();
			if (session != null) {
				// Closes a session that connected but then failed to open the channel, so no
				// connection is left open.
				session.disconnect();
			}
			return null;
		}
	}

	/** 断开通道和它的会话 */
	public void disconnect(ChannelSftp sftp) {
		sftp.disconnect();
		try {
			sftp.getSession().disconnect();
		} catch (JSchException e) {
			e.printStackTrace();
		}
	}

	/** 列出目录下的文件名，读取失败返回空列表 */
	public List<String> getFileList(String directory, ChannelSftp sftp) {
		List<String> list = new ArrayList<String>();
		try {
			for (Object entry : (Vector) sftp.ls(directory)) {
				list.add(((ChannelSftp.LsEntry) entry).getFilename());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 上传本地文件到目录，返回是否成功 */
	public boolean upload(String directory, String uploadFile, ChannelSftp sftp) {
		File file = new File(uploadFile);
		try (InputStream in = new FileInputStream(file)) {
			// cd changes the channel's working directory, and that change stays in effect for
			// later calls on the same channel; only the file's base name is used remotely.
			sftp.cd(directory);
			sftp.put(in, file.getName());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
