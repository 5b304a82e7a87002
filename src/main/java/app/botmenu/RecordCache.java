/*
 * Keeps small binary values in a named RMS record store, and each record starts with one type
 * byte. save, load and deleteFirst each open the store and enumerate records through a
 * RecordTypeFilter for type 10. Each acts on the first match, then destroys the enumeration and
 * closes the store in finally. The store, filter and enumeration fields are reused by every call,
 * not kept open between calls. Errors are swallowed: save reports them as false, load as null, and
 * deleteFirst not at all.
 */
package app.botmenu;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// 使用二进制存储,最前面一个字节识别类型
public final class RecordCache
{
    private String storeName;
    private RecordStore store;
    private RecordEnumeration enumerator;
    private RecordTypeFilter filter;
    
    public RecordCache(String storeName)
    {
        this.storeName = storeName;
    }
    
    public final synchronized boolean save(byte typeId, byte[] data)
    {
        try {
            // One extra byte holds the type: 5 data bytes become a 6-byte record whose byte 0 is
            // 10 and whose bytes 1 to 5 are the data.
            byte[] blob = new byte[data.length + 1];
            blob[0] = 10; // 类型字节固定为10
            System.arraycopy(data, 0, blob, 1, data.length); // 将data拷贝到blob中从位置1开始的地方
            
            store = lib.RecordStore.hpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte)10);
            enumerator = store.enumerateRecords(filter, null, false);
            
            // 尝试获取, 如果成功, 则更新现有数据, 如果异常, 则添加保存
            try {
                // If no record matches, nextRecordId throws InvalidRecordIDException, which routes
                // the write to addRecord. Otherwise the first match is overwritten in place, so
                // repeated saves reuse that record.
                int recordId = enumerator.nextRecordId();// throws Exception
                store.setRecord(recordId, blob, 0, blob.length); // throws Exception
            } catch (InvalidRecordIDException ex) {
                store.addRecord(blob, 0, blob.length); // throws Exception
            }
            
            // The finally block still runs and closes the store before this value is returned.
            return true;
        } catch (Exception ex) {
        } finally {
            try {
                if (enumerator != null) enumerator.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
        
        return false;
    }
    
    /**
     * Returns the first type-10 record's bytes with the type byte stripped. It returns null when
     * no record matches, when the record holds only the type byte, or when any step fails.
     */
    public final synchronized byte[] load(byte typeId)
    {
        byte[] data = null;
        
        try {
            store = lib.RecordStore.hpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte)10);
            enumerator = store.enumerateRecords(filter, null, false);
            
            byte[] recordData = enumerator.nextRecord(); // throws Exception
            // A 1-byte record, holding only the type byte, leaves data null rather than making an
            // empty array.
            if (recordData.length > 1)
            {
                data = new byte[recordData.length - 1];
                // E.g. a 6-byte record yields its last 5 bytes.
                System.arraycopy(recordData, 1, data, 0, recordData.length - 1); // 跳过第一个类型字节, 拷贝其余数据
            }
            
            return data;
        } catch (Exception ex) {
        } finally {
            try {
                if (enumerator != null) enumerator.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
        
        return data;
    }
    
    public final void deleteFirst(byte typeId)
    {
        try {
            store = lib.RecordStore.hpenRecordStore(storeName, true);
            filter = new RecordTypeFilter(this, (byte)10);
            enumerator = store.enumerateRecords(filter, null, false);
            
            // 尝试获取, 如果成功, 则删除现有数据
            if (enumerator.hasNextElement())
            {
                int recordId = enumerator.nextRecordId();// throws Exception
                store.deleteRecord(recordId); // throws Exception
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (enumerator != null) enumerator.destroy();
                if (store != null) store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }
}
