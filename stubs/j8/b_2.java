// Stands in for Firebase encoders' FieldDescriptor (shipped obfuscated as j8.b_2): a field and its protobuf tag.
package j8;

public final class b_2 {
    public final int a;

    public b_2(int tag) {
        this.a = tag;
    }
}
