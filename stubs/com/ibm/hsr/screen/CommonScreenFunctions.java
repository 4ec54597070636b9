/*
 * Stand-in for the screen model's CommonScreenFunctions, which no registry serves: conversions
 * between 1-based screen positions and 1-based rows and columns (on 80 columns, position 81 is
 * row 2, column 1).
 */
package com.ibm.hsr.screen;

public class CommonScreenFunctions {
    public static int convertPosToRow(int pos, int cols) {
        return (pos - 1) / cols + 1;
    }

    public static int convertPosToCol(int pos, int cols) {
        return (pos - 1) % cols + 1;
    }

    public static int convertRowColToPos(int row, int col, int cols) {
        return (row - 1) * cols + col;
    }
}
