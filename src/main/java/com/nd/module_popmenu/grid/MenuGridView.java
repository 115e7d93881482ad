/*
 * Lays out child views as fixed-size cells in a row-by-column grid, with each further page of
 * cells placed to the right at the next multiple of the available width. onMeasure derives the
 * content and page sizes from the cell settings, the grid padding and a calibration point, and
 * onLayout reads those stored sizes back, so a measure pass must come before layout. onLayout
 * writes each child's cell, page and bounds into its GridLayoutParams and records pageCount and
 * totalWidth for the scrolling subclass. The calibration point is given in screen coordinates and
 * converted to local ones; it sets how much room sits above the grid and where a lone child goes.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class MenuGridView extends ViewGroup {

    protected Paint highlightPaint;
    protected Paint borderPaint;

    protected int gridPaddingLeft;
    protected int gridPaddingTop;
    protected int gridPaddingRight;
    protected int gridPaddingBottom;
    protected int gridMarginBottom;

    protected boolean pageAutoIncrease = false;

	protected int cellWidth = 60;
	protected int cellHeight = 60;
	protected int row = 1;
	protected int column = 1;
	protected int cellHorizontalGap = 0;
	protected int cellVerticalGap = 0;

    /**
     * These values are written by onMeasure and onLayout, so they only hold after a pass; the
     * scrolling subclass also reads them.
     */
    protected int availableWidth;
    protected int availableHeight;
	protected int contentWidth;
	protected int contentHeight;
	protected int pageWidth;
	protected int pageHeight;
    protected int totalWidth;
    protected int totalHeight;

    /**
     * This holds the zero-based index of the last page, not the number of pages: on a 2×2 grid, 8
     * children give 1 and 9 children give 2.
     */
    protected int pageCount = 0;

	private int calibrationOriginX = 0;
	private int calibrationOriginY = 0;

	protected int calibrationOffsetX = 0;
	protected int calibrationOffsetY = 0;

    public MenuGridView(Context context, int row, int column) {
        super(context);
        setRow(row);
        setColumn(column);
        // The scrolling subclass overrides initPaints to create its Scroller, so each constructor
        // has to call it.
        initPaints(context);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public MenuGridView(Context context) {
        super(context);
        initPaints(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initPaints(Context context) {
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.GREEN);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        availableWidth = MeasureSpec.getSize(widthMeasureSpec) - gridPaddingLeft - gridPaddingRight ;
        availableHeight = MeasureSpec.getSize(heightMeasureSpec) - gridPaddingTop - gridPaddingBottom;

        contentWidth = cellWidth * column + cellHorizontalGap * Math.max(0, column - 1);

        int adjustedRow = row;
        // The row count shrinks when the children can't fill every row. With 3 columns and 2 rows,
        // 3 children give 3 / 3 = 1 < 2, which yields one row; 4 children give ceil(4 / 3) = 2;
        // zero children still keep one row.
        if (getChildCount() / column < row) {
            adjustedRow = Math.max(1, (int) Math.ceil(getChildCount() * 1.0f / column));
        }

        // Two children are stacked in a single column, the same way onLayout places them, so the
        // content is two cells tall whatever the column count.
        if (childCount == 2) {
            contentHeight = cellHeight * 2 + cellVerticalGap;
        } else {
            contentHeight = cellHeight * adjustedRow + cellVerticalGap * Math.max(0, adjustedRow - 1);
        }

        // This leaves room above the grid so its centre can sit at the calibration Y. With
        // calibration Y 300 and content height 200, the offset is 200 and the page is 400 tall,
        // unless the available height is smaller.
        int Offset = Math.max(0, getCalibrationY() - contentHeight / 2);

        pageWidth = availableWidth;
        pageHeight = Math.max(0, Math.min(availableHeight, Offset + contentHeight));
        if (pageHeight > availableHeight) {
            pageHeight = availableHeight;
        }

        // The bottom margin is added below the page in the measured height, but the page itself
        // ends at pageHeight.
        setMeasuredDimension(pageWidth, pageHeight + gridMarginBottom);

        int itemWidth = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int itemHeight = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(itemWidth, itemHeight);
        }
    }

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// onLayout skips any child whose params are not GridLayoutParams, and a skipped child does
		// not advance the column or page.
		return new GridLayoutParams(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int row = this.row;
		final int col = this.column;
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;
		final int cellHorizontalGap = this.cellHorizontalGap;
		final int cellVerticalGap = this.cellVerticalGap;
		final int pageWidth = this.pageWidth;
        final int pageHeight = this.pageHeight;
		final int gridWidth = this.contentWidth;
        final int gridHeight = this.contentHeight;
        final int availableWidth = this.availableWidth;
        final int availableHeight = this.availableHeight;

		// The content is centred horizontally in the available width and aligned to the bottom of
		// the page, so the calibration room from onMeasure ends up above the grid.
		int renderX = Math.max(0, availableWidth - gridWidth) / 2;
		int renderY = Math.max(0, pageHeight - gridHeight);

		int currentX = renderX;
		int currentY = renderY;

		int currentRow = 0;
		int currentCol = 0;
        int currentPage = 0;

        int offX = currentX;
        int offY = currentY;

        final int childCount = getChildCount();

        // A single item left over on the last row gets centered horizontally
        int cols = childCount % col;
        // With one column the remainder is always 0, and exactly two children take their own
        // branch, so this only applies to three or more children in two or more columns.
        boolean needOffset = (childCount > 1 && cols == 1);

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();

			if (lp == null) {
				continue;
			}

			if (!(lp instanceof GridLayoutParams)) {
				continue;
			}

			GridLayoutParams glp = (GridLayoutParams) lp;
			glp.column = currentCol;
			glp.row = currentRow;
			glp.cellWidth = cellWidth;
			glp.cellHeight = cellHeight;
            glp.index = i;
            glp.page = currentPage;

			int childLeft = 0;
            int childRight = 0;
            int childTop = 0;
            int childBottom = 0;

            // A lone child is centred horizontally, and vertically on the calibration Y. Its
            // centre is clamped to at most half a cell above the page bottom, which keeps the
            // whole cell inside the page.
            if (childCount == 1) {
                childLeft = (pageWidth - cellWidth) / 2;
                childTop = Math.min(pageHeight - cellHeight / 2, getCalibrationY()) - cellHeight / 2;
                childRight = childLeft + cellWidth;
                childBottom = childTop + cellHeight;
            } else if (childCount == 2) {
                childLeft = (pageWidth - cellWidth) / 2;
                childTop = renderY + i * (cellHeight + cellVerticalGap);
                childRight = childLeft + cellWidth;
                childBottom = childTop + cellHeight;
            } else if (needOffset && i >= childCount - cols) {
                childLeft = offX + (i - (childCount - cols)) * (cellWidth + cellHorizontalGap);
                childTop = offY;

                // For example, take 4 columns, available width 300, cell width 60 and no gap. Then
                // contentWidth is 240 and renderX is 30; the fifth child starts at offX 30, gets
                // (300 - 120 - 60) / 2 = 60 added and lands at 90.
                childLeft += (pageWidth - 2 * renderX - Math.max(0, cellWidth * cols + (cols - 1) * cellHorizontalGap)) / 2;

                childRight = childLeft + cellWidth;
                childBottom = childTop + cellHeight;

            } else {
                childLeft = currentX;
                childTop = currentY;
                childRight = currentX + cellWidth;
                childBottom = currentY + cellHeight;
            }

            glp.left = childLeft;
            glp.right = childRight;
            glp.top = childTop;
            glp.bottom = childBottom;

			child.layout(childLeft, childTop , childRight, childBottom);

			currentCol++;
			currentX += cellWidth + cellHorizontalGap;

			if (currentCol >= col) {
				currentCol = 0;
				currentRow++;

                currentX = currentPage * availableWidth + renderX;

                currentY += cellHeight + cellVerticalGap;

                offY = currentY;
                offX = currentX;
			}

			// After the last row, a new page starts at the next multiple of availableWidth, back
			// at the top row. The page counter does not advance after the final child, so an
			// exactly full last page adds no empty page.
			if (currentRow >= row) {
				currentRow = 0;

                if (i < getChildCount() - 1) {
                    currentPage++;
                }

                currentX = currentPage * availableWidth + renderX;

				currentCol = 0;
				currentY = renderY;

                offY = currentY;
                offX = currentX;
			}
		}

        // Both totalWidth and pageCount use the last page index, so a single page gives 0.
        totalWidth = pageWidth * currentPage;
        totalHeight = this.pageHeight;

        pageCount = currentPage;
	}

	@Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

	/**
	 * Zero, negative and unchanged values are ignored, which keeps row and column at least 1 so
	 * the division and remainder in measure and layout never divide by zero.
	 */
	public void setRow(int row) {
		if (row == this.row || row <= 0) {
			return;
		}
		this.row = row;
	}

	public void setColumn(int column) {
		if (column == this.column || column <= 0) {
			return;
		}
		this.column = column;
	}

	/**
	 * Setters here only store values; the new values take effect on the next measure and layout
	 * pass.
	 */
	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public int getCellHorizontalGap() {
		return cellHorizontalGap;
	}

	public void setCellHorizontalGap(int cellHorizontalGap) {
		this.cellHorizontalGap = cellHorizontalGap;
	}

	public int getCellVerticalGap() {
		return cellVerticalGap;
	}

	public void setCellVerticalGap(int cellVerticalGap) {
		this.cellVerticalGap = cellVerticalGap;
	}

	public void setCellGap(int cellGap) {
		this.cellHorizontalGap = cellGap;
        this.cellVerticalGap = cellGap;
	}

	public void setPageAutoIncrease(boolean pageAutoIncrease) {
		this.pageAutoIncrease = pageAutoIncrease;
	}

	public void setGridPaddingBottom(int gridPaddingBottom) {
		this.gridPaddingBottom = gridPaddingBottom;
	}

	public void setGridPaddingLeft(int gridPaddingLeft) {
		this.gridPaddingLeft = gridPaddingLeft;
	}

	public void setGridPaddingRight(int gridPaddingRight) {
		this.gridPaddingRight = gridPaddingRight;
	}

	public void setGridPaddingTop(int gridPaddingTop) {
		this.gridPaddingTop = gridPaddingTop;
	}

    public void setGridMarginBottom(int gridMarginBottom) {
        this.gridMarginBottom = gridMarginBottom;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * The point is stored in screen coordinates; the getters below convert it to this view's
     * coordinates each time they are called.
     */
    public void setCalibrationOrigin(int x, int y) {
        this.calibrationOriginX = x;
        this.calibrationOriginY = y;
    }

    /**
     * For example, origin X 500 with the view at screen X 100 and offset 0 gives 400; the result
     * shifts whenever the view moves on screen.
     */
    public int getCalibrationX() {
        int[] location = new int[2];
        getLocationOnScreen(location);

        return calibrationOriginX - location[0] + calibrationOffsetX;
    }

    public int getCalibrationY() {
        int[] location = new int[2];
        getLocationOnScreen(location);

        return calibrationOriginY - location[1] + calibrationOffsetY;
    }

    /**
     * onLayout fills these params with each child's cell, page, index and bounds, so callers can
     * map a child to its place after layout.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {

        public int column = -1;
        public int row = -1;
        public int cellWidth = 0;
        public int cellHeight = 0;

        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;

        public int page = 0;
        public int index = -1;

        public int spanX = 1;
        public int spanY = 1;

        public int[] coordinates = new int[2];

        public GridLayoutParams(int width, int height) {
            super(width, height);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
