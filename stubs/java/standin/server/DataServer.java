// Stand-in for the WebObjects application server in front of the institution's database: an H2 database
// reached through JDBC, at the URL of the system property echeancier.jdbc.url (default: in memory).
// An empty database (no table ECHEANCIER) is filled from the classpath scripts of SCRIPTS.
package standin.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataServer {

	private static final String URL_PROPERTY = "echeancier.jdbc.url";
	private static final String DEFAULT_URL = "jdbc:h2:mem:echeancier;DB_CLOSE_DELAY=-1";
	private static final String[] SCRIPTS = { "sql/schema.sql", "sql/structure-schema.sql", "sql/reference.sql", "sql/demo.sql",
			"sql/structure-demo.sql" };

	private static DataServer shared;

	private final Connection connection;

	private DataServer(String url) throws SQLException {
		connection = DriverManager.getConnection(url, "sa", "");
		if (!hasTable("ECHEANCIER")) {
			try (Statement st = connection.createStatement()) {
				for (int i = 0; i < SCRIPTS.length; i++) {
					if (DataServer.class.getClassLoader().getResource(SCRIPTS[i]) != null) {
						st.execute("RUNSCRIPT FROM 'classpath:/" + SCRIPTS[i] + "' CHARSET 'UTF-8'");
					}
				}
			}
		}
	}

	/** The server on the database of the echeancier.jdbc.url property, opened on first use. */
	public static synchronized DataServer shared() {
		if (shared == null) {
			try {
				shared = new DataServer(System.getProperty(URL_PROPERTY, DEFAULT_URL));
			} catch (SQLException e) {
				throw new IllegalStateException("Cannot open the database: " + e.getMessage(), e);
			}
		}
		return shared;
	}

	/** Closes and forgets the shared server; the next shared() opens the URL the property then gives. */
	public static synchronized void reset() {
		if (shared != null) {
			try {
				shared.connection.close();
			} catch (SQLException e) {
			}
			shared = null;
		}
	}

	public Connection connection() {
		return connection;
	}

	private boolean hasTable(String table) throws SQLException {
		try (PreparedStatement ps = connection.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ?")) {
			ps.setString(1, table);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1) > 0;
			}
		}
	}
}
