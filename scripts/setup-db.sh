#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when absent, starts it, and creates the taldetor database
# and user anew from src/main/resources/schema.sql (the settings of src/main/resources/db.properties).
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb -e 'SELECT 1' >/dev/null 2>&1 || service mariadb start
mariadb <<SQL
DROP DATABASE IF EXISTS taldetor;
CREATE DATABASE taldetor DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'taldetor'@'localhost' IDENTIFIED BY 'taldetor';
GRANT ALL ON taldetor.* TO 'taldetor'@'localhost';
SQL
mariadb taldetor < src/main/resources/schema.sql
