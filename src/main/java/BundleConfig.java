/*
 * Keeps two string records in one RecordStore, which open creates on first use and close releases;
 * any later load or save reopens it. Text goes in with getBytes and comes back with new String,
 * both in the platform's default encoding.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The bundle's settings for the SDK setup, and the app's saved data in the record store: record 1
 * the sound flag ("0" off, "1" on), record 2 the coin count.
 */
public class BundleConfig {

	static final String STORE_NAME = "EasyDecision";

	RecordStore store;

	public String getBundleId() {
		return "fortunembs700scse";
	}

	public String getBundleInfo() {
		return "移动运程";
	}

	/**
	 * Returns {flag, coins}. On a first start, with nothing stored yet, it stores and returns the
	 * defaults: sound on and 0 coins.
	 */
	public String[] loadRecords() {
		try {
			open();
			// Only an empty store is seeded. A store holding just record 1 makes getRecord(2)
			// throw, and the catch then returns the defaults.
			if (store.getNumRecords() == 0) {
				// On a new store the next id is 1, so "1" is added as record 1 and "0" then as
				// record 2.
				saveRecord("1", 1);
				saveRecord("0", 2);
			}
			return new String[] { new String(store.getRecord(1)), new String(store.getRecord(2)) };
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return new String[] { "1", "0" };
		}
	}

	/** Writes record id, adding it where it is not there yet. */
	public void saveRecord(String data, int id) throws RecordStoreException {
		open();
		byte[] bytes = data.getBytes();
		if (id < store.getNextRecordID())
			store.setRecord(id, bytes, 0, bytes.length);
		else
			store.addRecord(bytes, 0, bytes.length);
	}

	public void close() {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		// Cleared even when closing fails, so the next open reopens the store.
		store = null;
	}

	private void open() throws RecordStoreException {
		if (store == null)
			store = RecordStore.openRecordStore(STORE_NAME, true);
	}
}
