/*
 * Builds a 300 by 600 RecyclerView of blank rows, lays it out so the row views exist, and asks a
 * decoration for the offsets it gives chosen positions. One test checks the dividers of a vertical
 * list, the other the gaps of a three-column grid.
 */
package decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    private RecyclerView listOf(int count, RecyclerView.LayoutManager manager) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Measuring and laying out creates the row views; without it, findViewByPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        return list;
    }

    private Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getLayoutManager().findViewByPosition(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void everyRowButTheLastGetsTheDividerHeight() {
        RecyclerView list = listOf(3, new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The expected offsets match the last argument: each row's bottom offset is 2.
        ColorDividerDecoration divider = new ColorDividerDecoration(10, 0xFF000000, 2);
        assertEquals(2, offsets(divider, list, 0).bottom);
        assertEquals(2, offsets(divider, list, 1).bottom);
        // The last row gets no divider below it.
        assertEquals(0, offsets(divider, list, 2).bottom);
    }

    @Test
    public void gridGapsAreEqualBetweenColumnsAndNoneAtTheEdges() {
        RecyclerView grid = listOf(6, new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        // The expected offsets show 30 as the gap between columns and 12 as the gap between rows.
        GridSpacingDecoration spacing = new GridSpacingDecoration(30, 12, 0);
        Rect first = offsets(spacing, grid, 0);
        Rect middle = offsets(spacing, grid, 1);
        Rect last = offsets(spacing, grid, 2);
        assertEquals(0, first.left);
        assertEquals(0, last.right);
        // Neighbouring offsets must add up to 30 while the outer edges stay 0; for three columns,
        // 0+20, 10+10 and 20+0 is one split that meets this.
        assertEquals(30, first.right + middle.left);
        assertEquals(30, middle.right + last.left);
        assertEquals(0, first.top);
        // Position 4 is in the second row of three columns, so it gets the 12-pixel row gap on
        // top, while the first row's top is 0.
        assertEquals(12, offsets(spacing, grid, 4).top);
    }
}
