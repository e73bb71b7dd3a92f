/*
 * Stores a width-by-height grid of bytes in row-major order as cells[y][x] and renders it as text.
 * get and set take the column x first but index the row first. Coordinates outside the grid throw
 * ArrayIndexOutOfBoundsException.
 */
package grid;

public final class ByteGrid {
    public final byte[][] cells;
    public final int width, height;

    public ByteGrid(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return cells[y][x];
    }

    public final void set(int x, int y, int value) {
        // The int is narrowed to a byte, so 256 stores 0 and 255 stores -1.
        cells[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(width * 2 * height + 2);
        for (int row = 0; row < height; row++) {
            byte[] rowArray = cells[row];
            for (int column = 0; column < width; column++) {
                byte c = rowArray[column];
                // Only 0 and 1 print as digits, and any other value prints as two spaces. For
                // example, a 2x1 grid holding 1 and 5 renders " 1  " followed by a newline.
                switch (c) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
