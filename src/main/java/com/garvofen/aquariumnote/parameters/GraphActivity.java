package com.garvofen.aquariumnote.parameters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.TimeChart;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * The chosen parameters ("param_types") of an aquarium's tests ("aquarium_id") over time, one
 * line each, with a legend in the lines' colours. Opened from ParametersFragment through
 * ParameterSelectDialog.
 */
public class GraphActivity extends Activity {

    /** Line colours, taken in turn by the chosen parameters. */
    private static final int[] COLORS = {
            0xFF1565C0, 0xFFC62828, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A, 0xFF00838F
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        setTitle(R.string.parameters_graph_title);

        long aquariumId = getIntent().getLongExtra("aquarium_id", -1);
        int[] types = getIntent().getIntArrayExtra("param_types");

        // Oldest first; the queries give null when there is nothing.
        ArrayList<WaterTest> tests = AquariumDatabase.getParameters(aquariumId, false);
        if (tests == null) {
            tests = new ArrayList<>();
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setMargins(new int[] { (int) AquariumUtils.dpToPx(40), (int) AquariumUtils.dpToPx(20),
                (int) AquariumUtils.dpToPx(10), (int) AquariumUtils.dpToPx(20) });
        renderer.setTextTypeface(AppGlobals.typeface);
        int textColor = getResources().getColor(R.color.black_text);
        renderer.setYLabelsColor(0, textColor);
        renderer.setLabelsColor(textColor);
        renderer.setAxesColor(textColor);
        renderer.setXLabelsColor(textColor);
        renderer.setLabelsTextSize(AquariumUtils.dpToPx(10));
        renderer.setYLabelsPadding(AquariumUtils.dpToPx(5));
        renderer.setPointSize(AquariumUtils.dpToPx(3));

        LinearLayout legend = (LinearLayout) findViewById(R.id.graph_legend);
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            int color = COLORS[i % COLORS.length];

            TimeSeries series = new TimeSeries(WaterTest.getSymbol(type));
            for (WaterTest test : tests) {
                String value = test.getParameterValue(type);
                if (value.length() > 0) {
                    series.add(AquariumUtils.clearSeconds(test.getCalendar()), Double.parseDouble(value));
                }
            }
            dataset.addSeries(series);

            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(color);
            seriesRenderer.setLineWidth(AquariumUtils.dpToPx(1));
            seriesRenderer.setPointStyle(PointStyle.CIRCLE);
            seriesRenderer.setFillPoints(true);
            renderer.addSeriesRenderer(seriesRenderer);

            TextView label = new TextView(this);
            String unit = WaterTest.getUnit(type);
            label.setText(unit.length() > 0
                    ? WaterTest.getSymbol(type) + " (" + unit + ")" : WaterTest.getSymbol(type));
            label.setTextColor(color);
            label.setPadding(0, 0, (int) AquariumUtils.dpToPx(16), 0);
            legend.addView(label);
        }

        TimeChart chart = new TimeChart(dataset, renderer);
        chart.setDateFormat(AquariumUtils.getShortDatePattern());
        LinearLayout holder = (LinearLayout) findViewById(R.id.graph_holder);
        holder.addView(new GraphicalView(this, chart), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
