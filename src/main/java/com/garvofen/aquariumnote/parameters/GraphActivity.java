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

        c.a.f.d dataset = new c.a.f.d();
        c.a.g.d renderer = new c.a.g.d();
        renderer.O(true);
        renderer.Q(Color.WHITE);
        renderer.c1(Color.WHITE);
        renderer.T(new int[] { (int) AquariumUtils.dpToPx(40), (int) AquariumUtils.dpToPx(20),
                (int) AquariumUtils.dpToPx(10), (int) AquariumUtils.dpToPx(20) });
        renderer.a0(AppGlobals.typeface);
        int textColor = getResources().getColor(R.color.black_text);
        renderer.q1(0, textColor);
        renderer.R(textColor);
        renderer.P(textColor);
        renderer.S(AquariumUtils.dpToPx(10));
        renderer.r1(AquariumUtils.dpToPx(5));
        renderer.e1(AquariumUtils.dpToPx(3));

        LinearLayout legend = (LinearLayout) findViewById(R.id.graph_legend);
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            int color = COLORS[i % COLORS.length];

            c.a.f.c_2 series = new c.a.f.c_2(WaterTest.getSymbol(type));
            for (WaterTest test : tests) {
                String value = test.getParameterValue(type);
                if (value.length() > 0) {
                    series.w(AquariumUtils.clearSeconds(test.getCalendar()), Double.parseDouble(value));
                }
            }
            dataset.a(series);

            c.a.g.e seriesRenderer = new c.a.g.e();
            seriesRenderer.f(color);
            seriesRenderer.w(AquariumUtils.dpToPx(1));
            seriesRenderer.y(c.a.e.d.CIRCLE);
            seriesRenderer.v(true);
            renderer.a(seriesRenderer);

            TextView label = new TextView(this);
            String unit = WaterTest.getUnit(type);
            label.setText(unit.length() > 0
                    ? WaterTest.getSymbol(type) + " (" + unit + ")" : WaterTest.getSymbol(type));
            label.setTextColor(color);
            label.setPadding(0, 0, (int) AquariumUtils.dpToPx(16), 0);
            legend.addView(label);
        }

        c.a.e.g chart = new c.a.e.g(dataset, renderer);
        chart.M(AquariumUtils.getShortDatePattern());
        LinearLayout holder = (LinearLayout) findViewById(R.id.graph_holder);
        holder.addView(new c.a.a_2(this, chart), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
