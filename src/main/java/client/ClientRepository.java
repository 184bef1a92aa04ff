/*
 * Caches the client account IDs in the vbClient table as a lazily created singleton. Construction
 * registers the instance with RepositoryManager, which loads it at once on the calling thread,
 * before getInstance returns, and then reloads it every few seconds from its background thread.
 * getClient only reads the map and returns null for an ID never loaded.
 */
package client;

import databasemanager.DatabaseManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import org.apache.log4j.Logger;

import repository.Repository;
import repository.RepositoryManager;

public class ClientRepository implements Repository {

	private static Logger logger = Logger.getLogger(ClientRepository.class);
	private HashMap<Long, ClientDTO> clientByID = new HashMap<Long, ClientDTO>();

	static ClientRepository clientRepository = null;

	private ClientRepository() {
		RepositoryManager.getInstance().addRepository(this);
	}

	public static synchronized ClientRepository getInstance() {
		if (clientRepository == null)
			clientRepository = new ClientRepository();
		return clientRepository;
	}

	public synchronized ClientDTO getClient(long accountID) {
		return clientByID.get(accountID);
	}

	public synchronized void reload(boolean reloadAll) {
		Connection connection = null;
		try {
			connection = DatabaseManager.getInstance().getConnection();
			// Every pass reads the whole table whatever reloadAll says, and rows are only added,
			// so an ID stays cached after its row is gone.
			ResultSet rs = connection.createStatement().executeQuery("SELECT clAccountID from vbClient");
			while (rs.next())
				clientByID.put(rs.getLong(1), new ClientDTO());
			rs.getStatement().close();
		} catch (Exception e) {
			// The failure is logged and swallowed, and entries added before it stay in the map.
			logger.fatal("repository exception!", e);
		} finally {
			// The connection goes back to the pool even when the query failed.
			if (connection != null)
				DatabaseManager.getInstance().freeConnection(connection);
		}
	}

	public String getTableName() {
		return "vbClient";
	}
}
