/*
 * Gives tests their own in-memory H2 database and raw SQL on it. freshDatabase sets the JDBC URL
 * property and resets DataServer; count and execute both build their statement through statement,
 * binding each argument in order, and close it with try-with-resources.
 */
package org.zalmerix.echeancier.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import standin.server.DataServer;

/** Test support: a fresh stand-in database per test class, and SQL straight on it. */
public class StandIn {

	public static void freshDatabase(String name) {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while the JVM runs, not only while
		// a connection is open.
		System.setProperty("echeancier.jdbc.url", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		DataServer.reset();
	}

	public static int count(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = statement(sql, args); ResultSet rs = ps.executeQuery()) {
			// Reads only the first column of the first row, the shape a SELECT COUNT(*) returns.
			rs.next();
			return rs.getInt(1);
		}
	}

	public static void execute(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = statement(sql, args)) {
			ps.executeUpdate();
		}
	}

	private static PreparedStatement statement(String sql, Object... args) throws SQLException {
		// The connection belongs to DataServer and stays open; only the statement and result set
		// are closed, by the callers.
		PreparedStatement ps = DataServer.shared().connection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

}
