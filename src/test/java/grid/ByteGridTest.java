/*
 * Checks ByteGrid storage and printing; 0x105 reads back as 5, so only the low byte is kept, and
 * set(x, y) writes cells[y][x].
 */
package grid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {

    @Test
    public void setGetAndPrint() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(2, 0, 1);
        grid.set(0, 1, 0x105);
        grid.setBoolean(1, 1, false);
        assertEquals(1, grid.get(2, 0));
        assertEquals(5, grid.get(0, 1));
        assertEquals(1, grid.cells[0][2]);
        assertEquals(" 0 0 1\n   0 0\n", grid.toString());
    }
}
