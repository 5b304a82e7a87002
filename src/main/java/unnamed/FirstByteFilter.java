/*
 * A RecordFilter that accepts a record when its first byte equals the type byte given to the
 * constructor; the parent store argument is not kept.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

/*
 * RecordFilter 实现。匹配 record 的首字节等于构造时传入的 typeByte。
 */
public final class FirstByteFilter implements RecordFilter {
    private byte typeByte;

    public FirstByteFilter(RecordStorage parent, byte typeByte) {
        this.typeByte = typeByte;
    }

    public final boolean matches(byte[] data) {
        return data[0] == this.typeByte;
    }
}
