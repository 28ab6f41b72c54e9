package ui.chart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The x-axis renderer of the results bar chart: the library's axis renderer set on the chart with
 * the left axis's transformer, so the labels sit under the bars.
 */
public class BarXAxisRenderer extends XAxisRenderer {

    public BarXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
