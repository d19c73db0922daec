/*
 * Stores three score-and-bonus pairs in the RMS store "ramrank". The constructor seeds an empty
 * store with three zeroed records, so save can overwrite IDs 1 to 3 with setRecord and load can
 * read them back by ID. entry packs one pair into the bytes that both save and the constructor
 * write. load and save each open the store into the store field and close it in their finally
 * block, so no store stays open between calls.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Keeps the three best Parasmash rounds in the phone's record store. */
class RankTable {

	/**
	 * Three Parasmash round scores, each with its 1–9 bonus in heights; entry i is saved as two
	 * 4-byte ints, score then height, in record ID i+1 of a store of its own.
	 */
	int[] scores;
	int[] heights;
	RecordStore store = null;

	/**
	 * Both arrays start at zero, and entry serialises those zeros, so a first run stores three 0/0
	 * records.
	 */
	public RankTable() {

		scores = new int[] { 0, 0, 0 };
		heights = new int[] { 0, 0, 0 };
		try {
			// Records are added only to a new, empty store, where RMS gives them IDs 1, 2 and 3.
			RecordStore store = RecordStore.openRecordStore("ramrank", true);
			try {
				if (store.getNumRecords() == 0) {
					for (int c = 0; c < scores.length; c++) {
						byte[] b = entry(c);
						store.addRecord(b, 0, b.length);
					}
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException rse) {
			// Store or stream errors are only printed, and the object keeps its zeroed arrays.
			System.out.println(rse.getMessage());
		} catch (IOException ioe) {
			System.out.println(ioe.getMessage());
		}
	}

	/**
	 * Builds the 8-byte record for entry i, with each int written big-endian: score 4 with bonus 7
	 * gives 00 00 00 04 00 00 00 07.
	 */
	byte[] entry(int i) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(scores[i]);
		dos.writeInt(heights[i]);
		dos.close();
		return baos.toByteArray();
	}

	/**
	 * Reads records 1 to 3 into entries 0 to 2, score then height, in entry's order. Any failure,
	 * such as a missing record, is printed and leaves that entry and the later ones unchanged.
	 */
	public void load() {
		try {
			try {
				store = RecordStore.openRecordStore("ramrank", true);
				for (int i = 0; i < 3; i++) {
					DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
					scores[i] = dis.readInt();
					heights[i] = dis.readInt();
					dis.close();
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		} finally {
			// Closing and clearing the field makes every load or save open the store afresh; a
			// close error is dropped.
			try {
				if (store != null) {
					store.closeRecordStore();
				}
				store = null;
			} catch (RecordStoreException rse) {
			}
		}
	}

	/**
	 * Writes the arrays over records 1 to 3; if those IDs are absent, setRecord throws and the
	 * error is only printed.
	 */
	public void save() {
		try {
			try {
				store = RecordStore.openRecordStore("ramrank", true);
				for (int i = 0; i < scores.length; i++) {
					byte[] b = entry(i);
					// Overwrites records 1 to 3, which the constructor made.
					store.setRecord(i + 1, b, 0, b.length);
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		} finally {
			try {
				if (store != null) {
					store.closeRecordStore();
				}
				store = null;
			} catch (RecordStoreException rse) {
			}
		}
	}

}
