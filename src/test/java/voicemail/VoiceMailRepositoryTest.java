/*
 * Tests VoiceMailRepository against a database built from schema.sql through DatabaseManager.
 * Setup inserts client and voicemail rows before the singleton's first load. The tests then check
 * the cached entries, the existence check and the background pick-up of changed rows. They also
 * check that a failed reload leaves the cache intact.
 */
package voicemail;

import static org.junit.Assert.*;

import databasemanager.DatabaseManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class VoiceMailRepositoryTest {
	static Statement stmt;
	static VoiceMailRepository repository;

	@BeforeClass
	public static void load() throws Exception {
		stmt = DatabaseManager.getInstance().getConnection().createStatement();
		// Statements are split on every semicolon, so schema.sql must not hold one inside a
		// literal.
		for (String sql : Files.readString(Path.of("schema.sql")).strip().split(";"))
			stmt.execute(sql);
		stmt.execute("insert into vbClient values (101),(102),(103)");
		// Account 9 has no vbClient row and 103 has no vbVmUser row, so neither may end up cached.
		stmt.execute("insert into vbVmUser values (1,101,1,'a',1,65537,0),(2,102,0,'b',0,256,0),(3,9,1,'c',0,1,0)");
		repository = VoiceMailRepository.getInstance();
	}

	@Test
	public void loadsKnownAccountsWithFlagsDecoded() {
		VoiceMailDTO dto = repository.getVmuser(101);
		assertTrue(dto.voiceMailWhenUnreachable && !dto.voiceMailWhenUnAnswered && dto.voiceMailWhenBusy);
		assertTrue(repository.getVmuser(102).voiceMailWhenUnAnswered);
		assertNull(repository.getVmuser(103));
		assertNull(repository.getVmuser(9));
	}

	@Test
	public void voiceMailExistsOnlyWithNonzeroStatus() {
		assertTrue(repository.voiceMailExists(101));
		assertFalse(repository.voiceMailExists(102));
	}

	@Test
	public void passTakesChangedRowsAndNewAccounts() throws Exception {
		long now = System.currentTimeMillis();
		// Only row 1 gets a new modification time; row 2 changes its password without one, so the
		// incremental pass must keep its cached 'b'.
		stmt.execute("update vbVmUser set vuPassword='new', vuLastModificationTime=" + now + " where vuID=1");
		stmt.execute("update vbVmUser set vuPassword='old' where vuID=2");
		stmt.execute("insert into vbClient values (104)");
		stmt.execute("insert into vbVmUser values (4,104,1,'d',0,0," + now + ")");
		// Polls up to 100 times at 100 ms, about ten seconds, which covers several 3-second
		// background passes that should load account 104.
		for (int i = 0; i < 100 && repository.getVmuser(104) == null; i++)
			Thread.sleep(100);
		assertEquals("new", repository.getVmuser(101).voiceMailPassword);
		assertEquals("b", repository.getVmuser(102).voiceMailPassword);
		assertNotNull(repository.getVmuser(104));
	}

	@Test
	public void failedReloadKeepsCache() throws Exception {
		// With the table hidden, the full reload fails, and account 101 must still be served from
		// the cache afterward.
		stmt.execute("rename table vbVmUser to vbVmUserGone");
		repository.reload(true);
		stmt.execute("rename table vbVmUserGone to vbVmUser");
		assertTrue(repository.getVmuser(101).voiceMailWhenBusy);
	}
}
