/*
 * Runs a daemon thread that wakes every 3 seconds, asks each registered repository to reload with
 * reloadAll false, and then sets lastModifyTime to when that pass began. Registering puts a
 * repository at the head of the list and reloads it fully at once on the caller's thread.
 */
package repository;

import java.util.concurrent.CopyOnWriteArrayList;

public class RepositoryManager extends Thread {
	public static long lastModifyTime = System.currentTimeMillis();
	static RepositoryManager repositoryManager = null;
	/**
	 * A copy-on-write list lets the timer thread iterate while other threads register, without
	 * locking.
	 */
	private CopyOnWriteArrayList<Repository> repositories = new CopyOnWriteArrayList<Repository>();

	private RepositoryManager() {
		// As a daemon, this thread does not keep the JVM alive after main ends.
		setDaemon(true);
		start();
	}

	public static synchronized RepositoryManager getInstance() {
		if (repositoryManager == null)
			repositoryManager = new RepositoryManager();
		return repositoryManager;
	}

	public void addRepository(Repository repository) {
		// first: ClientRepository, created by this load, reloads before it
		repositories.add(0, repository);
		repository.reload(true);
	}

	public void run() {
		try {
			while (true) {
				sleep(3000);
				long start = System.currentTimeMillis();
				for (Repository repository : repositories)
					repository.reload(false);
				lastModifyTime = start;
			}
		} catch (InterruptedException e) {
		}
	}
}
