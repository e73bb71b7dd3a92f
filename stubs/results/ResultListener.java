// Stands in for an SDK result listener reached from the default branch of the R8 holder com.applovin.exoplayer2.b.c0_2.
package results;

public interface ResultListener {
    void onResult(Result result);
}
