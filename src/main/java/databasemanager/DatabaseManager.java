/*
 * Hands out JDBC connections from a shared singleton, reusing returned ones first and otherwise
 * opening a new one with settings from the database.properties classpath resource. A connection
 * becomes reusable only after its caller passes it to freeConnection, and the pool has no upper
 * size.
 */
package databasemanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.Vector;

public class DatabaseManager {
	static DatabaseManager databaseManager = null;
	private Vector<Connection> freeConnections = new Vector<Connection>();

	public static synchronized DatabaseManager getInstance() {
		if (databaseManager == null)
			databaseManager = new DatabaseManager();
		return databaseManager;
	}

	public synchronized Connection getConnection() throws Exception {
		if (!freeConnections.isEmpty())
			return freeConnections.remove(0);
		Properties properties = new Properties();
		properties.load(getClass().getResourceAsStream("/database.properties"));
		// The whole property set is passed to the driver along with the url, so login keys such as
		// user and password can sit in the same file.
		return DriverManager.getConnection(properties.getProperty("url"), properties);
	}

	public synchronized void freeConnection(Connection connection) {
		freeConnections.add(connection);
	}
}
