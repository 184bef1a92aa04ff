/*
 * Contract for caches that RepositoryManager reloads periodically, each naming its source table.
 */
package repository;

public interface Repository {
	void reload(boolean reloadAll);

	String getTableName();
}
