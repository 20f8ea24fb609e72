import javax.microedition.rms.RecordStore;

/**
 * The high-score record, kept as the one record of the phone's record store "MedalChase2".
 */
final class ScoreStore {
  private static final String NAME = "MedalChase2";

  /** The stored record, or "" while nothing is stored. */
  static String read() {
    try {
      RecordStore store = RecordStore.openRecordStore(NAME, true);
      try {
        if (store.getNumRecords() == 0)
          return "";
        return new String(store.getRecord(1), "UTF-8");
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  } //end read()

  static void write(String record) {
    try {
      RecordStore store = RecordStore.openRecordStore(NAME, true);
      try {
        byte[] data = record.getBytes("UTF-8");
        if (store.getNumRecords() == 0)
          store.addRecord(data, 0, data.length);
        else
          store.setRecord(1, data, 0, data.length);
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  } //end write()
} //end class
