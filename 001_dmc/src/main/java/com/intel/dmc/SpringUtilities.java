package com.intel.dmc;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/** Grid layout helper for containers using a SpringLayout */
public class SpringUtilities
{
    /**
     * Lays out the first rows * cols components of a SpringLayout container in a grid, each column
     * as wide as its widest cell and each row as tall as its tallest one.
     *
     * @param parent    the container, its layout a SpringLayout
     * @param rows      number of rows
     * @param cols      number of columns
     * @param initialX  x of the first cell
     * @param initialY  y of the first cell
     * @param xPad      gap between columns
     * @param yPad      gap between rows
     */
    public static void makeCompactGrid(Container parent, int rows, int cols,
                                       int initialX, int initialY, int xPad, int yPad)
    {
        SpringLayout layout = (SpringLayout)parent.getLayout();
        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++)
                width = Spring.max(width, GetCell(layout, parent, r * cols + c).getWidth());
            for (int r = 0; r < rows; r++) {
                GetCell(layout, parent, r * cols + c).setX(x);
                GetCell(layout, parent, r * cols + c).setWidth(width);
            }
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }
        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++)
                height = Spring.max(height, GetCell(layout, parent, r * cols + c).getHeight());
            for (int c = 0; c < cols; c++) {
                GetCell(layout, parent, r * cols + c).setY(y);
                GetCell(layout, parent, r * cols + c).setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }
        SpringLayout.Constraints parentCons = layout.getConstraints(parent);
        parentCons.setConstraint(SpringLayout.EAST, x);
        parentCons.setConstraint(SpringLayout.SOUTH, y);
    }

    private static SpringLayout.Constraints GetCell(SpringLayout layout, Container parent, int index)
    {
        Component c = parent.getComponent(index);
        return layout.getConstraints(c);
    }
}
