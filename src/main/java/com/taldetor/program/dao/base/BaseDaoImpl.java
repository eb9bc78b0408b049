/*
 * Gives every DAO the same small set of MyBatis calls, each run in a fresh auto-commit session
 * that is closed before the method returns. All instances share one SqlSessionFactory, built on
 * first use from mybatis-config.xml. Results come back fully read because the session is closed
 * right after the query.
 */
package com.taldetor.program.dao.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

import com.taldetor.program.util.Page;

/**
 * DAO基类：所有实例共用一个由classpath下mybatis-config.xml建立的SqlSessionFactory，
 * 每次调用在自己的自动提交会话中执行，statement名为 namespace.id
 */
public class BaseDaoImpl {
	private static SqlSessionFactory sqlSessionFactory;

	private static synchronized SqlSessionFactory getSqlSessionFactory() {
		// Built lazily under the class lock. If reading the config fails, the field stays null, so
		// the next call tries again.
		if (sqlSessionFactory == null) {
			try (InputStream in = Resources.getResourceAsStream("mybatis-config.xml")) {
				sqlSessionFactory = new SqlSessionFactoryBuilder().build(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return sqlSessionFactory;
	}

	private SqlSession openSession() {
		// true turns on auto-commit, so each call commits on its own and no two calls share a
		// transaction.
		return getSqlSessionFactory().openSession(true);
	}

	public <E> List<E> selectList(String statement) {
		return selectList(statement, null);
	}

	public <E> List<E> selectList(String statement, Object param) {
		try (SqlSession session = openSession()) {
			return session.selectList(statement, param);
		}
	}

	public <E> List<E> selectList(String statement, Object param, Page page) {
		try (SqlSession session = openSession()) {
			// RowBounds skips offset rows and then stops after pageSize; for example, Page(3, 10)
			// returns rows 21 to 30 of the full result.
			return session.selectList(statement, param, new RowBounds(page.getOffset(), page.getPageSize()));
		}
	}

	public Object selectOneByParam(String statement, Object param) {
		try (SqlSession session = openSession()) {
			return session.selectOne(statement, param);
		}
	}

	/** 自增主键由映射写回参数map的"id" */
	public int insert(String statement, Object param) {
		try (SqlSession session = openSession()) {
			return session.insert(statement, param);
		}
	}

	public int insertBatch(String statement, List list) {
		// The whole list goes in as the single parameter, so the mapped statement has to loop over
		// it.
		return insert(statement, list);
	}

	public int updateByParam(String statement, Object param) {
		try (SqlSession session = openSession()) {
			return session.update(statement, param);
		}
	}

	public int deleteByParam(String statement, Object param) {
		try (SqlSession session = openSession()) {
			return session.delete(statement, param);
		}
	}

	public int deleteBatch(String statement, List list) {
		return deleteByParam(statement, list);
	}

	public int getCount(String statement, Object param) {
		Number count = (Number) selectOneByParam(statement, param);
		// No matching row gives null, which is returned as 0.
		return count == null ? 0 : count.intValue();
	}
}
