/*
 * Stores one foreign key's name, both table names, update and delete actions and two column name
 * lists.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds the information about a foreign key in the database.
 */
public final class ForeignKey {

	/**
	 * Both column lists start empty, and the constructor does not fill them. They are final, but
	 * their contents can still be changed by any holder.
	 */
	public final ArrayList<String> fkColNames = new ArrayList<>();

	public final ArrayList<String> pkColNames = new ArrayList<>();

	public final String onUpdate;

	public final String onDelete;

	public final String fkName;

	public final String pkTableName;
	
	public final String fkTableName;

	public ForeignKey(String fkName, String pkTableName, String fkTableName, String onUpdate, String onDelete) {
		this.fkName = fkName;
		this.pkTableName = pkTableName;
		this.fkTableName = fkTableName;

		this.onUpdate = onUpdate;
		this.onDelete = onDelete;
	}

	@Override
	public final String toString() {
		// The output lists names and columns but leaves out onUpdate and onDelete.
		return "ForeignKey [fkName=" + fkName + ", pkTableName=" + pkTableName + ", fkTableName=" + fkTableName
				+ ", pkColNames=" + pkColNames + ", fkColNames=" + fkColNames + "]";

	}
}
