/*
 * Persists the scores array in the record store "bardom" as records 1 to 3, each holding one int
 * written by DataOutputStream. The constructor creates three zero records only when the store
 * cannot be opened, so save can later call setRecord on IDs that exist. load and save each open
 * and close the store on every call. They print failures, leaving scores filled only as far as
 * they got.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Keeps the three Cannonwham high scores in the phone's record store. */
class ScoreStore {

	/**
	 * Index i is stored as record ID i + 1.
	 */
	int[] scores;
	RecordStore store = null;

	public ScoreStore() {

		scores = new int[] { 0, 0, 0 };
		try {
			if (isStoreMissing()) {
				RecordStore store = RecordStore.openRecordStore("bardom", true);
				try {
					for (int c = 0; c < scores.length; c++) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						DataOutputStream dos = new DataOutputStream(baos);
						dos.writeInt(scores[c]);
						byte[] b = baos.toByteArray();
						store.addRecord(b, 0, b.length);
					}
				} finally {
					store.closeRecordStore();
				}
			}
		} catch (RecordStoreException rse) {
			System.out.println(rse.getMessage());
		} catch (IOException ioe) {
			System.out.println(ioe.getMessage());
		}
	}

	public boolean isStoreMissing() {
		try {
			// Opening with create set to false throws when the store is absent, and any
			// RecordStoreException here is reported as missing.
			RecordStore rs = RecordStore.openRecordStore("bardom", false);
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			return true;
		}
		return false;
	}

	public void deleteStore() {
		try {
			RecordStore.deleteRecordStore("bardom");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		System.gc();
	}

	public void load() {
		byte[] rd;
		try {

			try {
				store = RecordStore.openRecordStore("bardom", true);
				int s = store.getNumRecords();

				System.out.println(s);

				for (int i = 0; i < 3; i++) {

					// Reads exactly three records; if fewer exist, getRecord throws, the catch
					// below handles it, and later entries keep their earlier values.
					rd = store.getRecord(i + 1);
					ByteArrayInputStream bais = new ByteArrayInputStream(rd);
					DataInputStream dis = new DataInputStream(bais);
					scores[i] = dis.readInt();
					bais.close();
					dis.close();
					rd = null;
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
				rd = null;
				System.gc();
			} catch (RecordStoreException rse) {
			}
		}
	}

	public void save() {
		byte[] rd;
		try {
			try {
				store = RecordStore.openRecordStore("bardom", true);
				for (int i = 0; i < scores.length; i++) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					dos.writeInt(scores[i]);
					byte[] b = baos.toByteArray();
					// setRecord replaces an existing record and never adds one, so this depends on
					// the records created in the constructor.
					store.setRecord(i + 1, b, 0, b.length);
					baos.close();
					dos.close();
					baos = null;
					b = null;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		} finally {
			try {
				if (store != null) {
					store.closeRecordStore();
				}
				rd = null;
				System.gc();
			} catch (RecordStoreException rse) {
			}
		}
	}

}
