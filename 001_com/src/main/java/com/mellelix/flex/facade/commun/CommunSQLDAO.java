/*
 * Declares the steps of an SQL data-access object: initialize, execute, process the result and
 * supply the SQL text, each able to throw SQLException.
 */
package com.mellelix.flex.facade.commun;

import java.sql.SQLException;

public interface CommunSQLDAO {

	public abstract void execute() throws SQLException;

	public abstract void initialize() throws SQLException;

	public abstract void processResult() throws SQLException;

	public abstract String getSQL() throws SQLException;

}
