// Stands in for an SDK result type passed through the default branch of the R8 holder com.applovin.exoplayer2.b.c0_2.
package results;

public class Result {
}
