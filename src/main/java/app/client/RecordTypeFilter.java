/*
 * Accepts a record when its first byte equals the type byte given at construction. The store
 * argument is not kept.
 */
package app.client;

import javax.microedition.rms.RecordFilter;

/**
 * RecordStore 记录类型过滤器
 * 匹配第一个字节为指定类型(如10=config)
 */
public final class RecordTypeFilter implements RecordFilter {
    private byte recordType;

    /** 构造函数，参数是记录类型字节(如10=config) */
    public RecordTypeFilter(final SingleRecordStore recordStore, final byte type) {
        this.recordType = type;
    }

    /** 匹配时 data[0]==recordType 返回true，否则false */
    public final boolean matches(final byte[] data) {
        // An empty record throws ArrayIndexOutOfBoundsException here.
        return data[0] == this.recordType;
    }
}
