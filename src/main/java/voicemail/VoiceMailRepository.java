/*
 * Keeps an in-memory map from account ID to voicemail settings, built from the vbVmUser table. One
 * shared instance is created lazily and registers itself with the repository manager, which can
 * call reload either for all rows or only for rows changed since its last modify time. Rows are
 * added only for accounts the client repository already knows. Lookups and reloads share the
 * instance lock, so a reader never sees the map mid-update.
 */
package voicemail;

import client.ClientDTO;
import client.ClientRepository;

import databasemanager.DatabaseManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.log4j.Logger;

import repository.Repository;
import repository.RepositoryManager;

public class VoiceMailRepository implements Repository{

    private static Logger logger = Logger.getLogger(VoiceMailRepository.class);
	private HashMap<Long, VoiceMailDTO> vmuserByID;
	private String t_name = "vbVmUser";

	/**
	 * Volatile so the unsynchronized null check in getInstance sees a fully built instance made
	 * under the lock in createVmuserRepository.
	 */
	static volatile VoiceMailRepository vmuserRepository = null;

	private VoiceMailRepository() {
		// main table
		vmuserByID = new HashMap<Long, VoiceMailDTO>();
		// register this repository
		RepositoryManager.getInstance().addRepository(this);
	}

	public static VoiceMailRepository getInstance() {
		if (vmuserRepository == null) {
			createVmuserRepository();
		}
		return vmuserRepository;
	}

	private static synchronized void createVmuserRepository() {
		if (vmuserRepository == null) {
			vmuserRepository = new VoiceMailRepository();
		}
	}

	public synchronized VoiceMailDTO getVmuser(long accountID) {
		return vmuserByID.get(accountID);
	}

	@Override
	public synchronized void reload(boolean reloadAll) {
		Connection connection = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT vuID, vuAccountID, vuStatus, vuPassword, vuAutoDeleteOldMail,vuWhenToForwardToVoiceMail from " + t_name;
			// An incremental reload fetches only rows modified at or after the manager's last
			// modify time; existing entries not in the result keep their old values.
			if (!reloadAll)
				sql += " where vuLastModificationTime>="
						+ RepositoryManager.lastModifyTime;

			// get connection
			connection = DatabaseManager.getInstance().getConnection();
			// create statement
			stmt = connection.createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next()) {
				long accountID = rs.getLong("vuAccountID");
				// Existing entries are updated in place, so callers holding a DTO see new values;
				// nothing is ever removed from the map.
				VoiceMailDTO dto = vmuserByID.get(accountID);
				if (dto == null) {
					ClientDTO clientDTO = ClientRepository.getInstance().getClient(accountID);
					// Voicemail rows for accounts unknown to the client repository are skipped,
					// and are picked up again only when a later reload returns them.
					if(clientDTO == null){
						continue;
					}
					dto = new VoiceMailDTO();
					vmuserByID.put(accountID, dto);
				}
				dto.accountID = rs.getLong("vuAccountID");
				dto.status = rs.getInt("vuStatus");
				dto.voiceMailPassword = rs.getString("vuPassword");
				dto.vuAutoDeleteOldMail = rs.getBoolean("vuAutoDeleteOldMail");
				
				// each byte of the forwarding flags enables one condition
				long flags = rs.getLong(6);
				// Column 6 is vuWhenToForwardToVoiceMail; for example 0x000100 gives low byte 0
				// (unreachable false), second byte 1 (unanswered true), third byte 0 (busy false).
				long tempval = flags & 0xFF;
				flags = flags >> 8;
				dto.voiceMailWhenUnreachable = (tempval > 0);
				
				tempval = flags & 0xFF;
				flags = flags >> 8;
				dto.voiceMailWhenUnAnswered = (tempval > 0);
				
				tempval = flags & 0xFF;
				flags = flags >> 8;
				dto.voiceMailWhenBusy = (tempval > 0);
			}

			rs.close();

		} catch (Exception e) {
			// Any failure, including one partway through the rows, is only logged, so entries
			// updated before it keep their new values.
			logger.fatal("repository exception!", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
				logger.fatal("error in resultset close", e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				logger.fatal("error in statement close", e);
			}
			try {
				if (connection != null)
					DatabaseManager.getInstance().freeConnection(connection);
			} catch (Exception e) {
				logger.fatal("error in connection close", e);
			}
		}
	}

	@Override
	public String getTableName() {
		return t_name;
	}

	public synchronized boolean voiceMailExists(long pinAccountID) {
		VoiceMailDTO vm = vmuserByID.get(pinAccountID);
		// A status of 0 counts as no voicemail, even when an entry exists.
		if (vm == null || vm.status == 0)
			return false;
		return true;
	}

}
