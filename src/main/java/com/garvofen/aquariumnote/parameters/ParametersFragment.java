/*
 * Shows the stored water tests for one parameter type as a list, with a time chart above it, and
 * lets the user edit or delete an entry or open a larger graph. onCreateView copies the host
 * activity's entries that have a value for that type into the adapter, and builds four chart
 * series with four matching renderers. onActivityCreated attaches the chart only when entries
 * exist and schedules its first fill. Each time scrolling settles, updateChart rebuilds the series
 * from the rows now visible, so the chart follows the list. A click on a row marks that value on
 * the chart in green or red.
 */
package com.garvofen.aquariumnote.parameters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.dialog.DeleteConfirmDialog;
import com.garvofen.aquariumnote.dialog.ParameterSelectDialog;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.TimeChart;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ParametersFragment extends Fragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Host activity: it supplies the entries through getParameters, is refreshed after a delete,
     * and receives the edit result. bindArguments sets it, or onCreateView takes it from
     * AppGlobals after recreation.
     */
    private ParametersListActivity activity;

    private ListView listView;
    private ParameterAdapter adapter;
    private LinearLayout chartHolder;
    private ImageView fullscreenButton;

    /**
     * Stays null until onActivityCreated finds at least one entry, which is why the refresh task
     * checks it.
     */
    private GraphicalView chartView;
    /**
     * Series at index 3 that holds at most the one clicked point; updateChart re-adds it last on
     * every refresh.
     */
    private TimeSeries chartSeries;
    /**
     * Its series renderers are matched to chartData's series by index, so both must be added in
     * the same order.
     */
    private XYMultipleSeriesRenderer chartRenderer;
    private XYMultipleSeriesDataset chartData;

    /**
     * The entry last acted on. The context menu, a chart click and the graph dialog all set it,
     * and deleteListener reads it later when the user confirms.
     */
    private WaterTest selectedParameter;
    /**
     * Selects which value of each WaterTest this page lists and charts; paramConfig is passed with
     * it to every WaterTest range and colour lookup.
     */
    private int parameterType;
    private int paramConfig;

    /**
     * Receives the parameter types checked in the dialog. With at least one, it opens
     * GraphActivity with the first entry's getDateMillis value under aquarium_id, the config and
     * the types as an int array; with none, it only shows a toast.
     */
    ParameterSelectDialog.ParametersSelectListener graphTypeListener = new ParameterSelectDialog.ParametersSelectListener() {
        @Override
        public void onParametersSelected(ArrayList<Integer> parametersToShow) {
            if (parametersToShow.size() > 0) {
                selectedParameter = adapter.getItem(0);
                Intent intent = new Intent(getActivity(), GraphActivity.class);
                intent.putExtra("aquarium_id", selectedParameter.getDateMillis());
                intent.putExtra("param_config", paramConfig);
                intent.putExtra("param_types", AquariumUtils.toIntArray(parametersToShow));
                startActivity(intent);
            }
            else {
                AppGlobals.toast.setText(R.string.message_no_parameters);
                AppGlobals.toast.show();
            }
        }
    };

    /**
     * Runs only after the delete is confirmed and deletes whatever selectedParameter holds then,
     * so that field must still name the entry chosen in the context menu.
     */
    private DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AquariumDatabase.deleteParameter(selectedParameter);
            activity.refreshParameters();
            ParametersListActivity.notifyParameterDeleted(null, selectedParameter.getDateMillis());

            // If the adapter is empty at this point the chart is hidden; otherwise it keeps its
            // last drawing until the next refresh.
            if (adapter.getCount() == 0) {
                chartHolder.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Used to delay the chart refresh until scrolling stops and to cancel it while scrolling
     * continues.
     */
    private Handler handler = new Handler();

    /**
     * Runs 500 ms after it is posted, when the fragment may already be detached, hence the null
     * check on getActivity.
     */
    private Runnable scrollRefreshTask = new Runnable() {

        @Override
        public void run() {
            final Activity activity = getActivity();

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateChart();

                        // chartView is created in onActivityCreated only when the list has
                        // entries, so it can still be null here.
                        if (chartView != null) {
                            chartView.repaint();
                        }
                    }
                });
            }
        }
    };

    public static ParametersFragment newInstance() {
        return new ParametersFragment();
    }

    /**
     * Refills the adapter in the activity's order and keeps only entries with a non-empty value
     * for parameterType. That filter is what lets updateChart and onItemClick parse each listed
     * value as a double without meeting null or an empty string.
     */
    private void loadParameters() {
        ArrayList<WaterTest> parameterList = activity.getParameters();

        adapter.clear();

        if (parameterList != null && parameterList.size() > 0) {
            for (WaterTest eachParam : parameterList) {
                String paramValue = eachParam.getParameterValue(parameterType);
                if (paramValue != null && paramValue.length() != 0) {
                    adapter.add(eachParam);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds four series in the order of the renderers from setupChart: the ideal maximum, the
     * ideal minimum, the values of the visible rows, and the clicked-point series. Each of the
     * first three gets one point per visible row, with seconds cleared from the time. For example,
     * if rows 2 to 5 are visible, each gets four points.
     */
    private void updateChart() {
        int startSeriesVisiblePosi = listView.getFirstVisiblePosition();
        int endSeriesVisiblePosi = listView.getLastVisiblePosition();

        // In a small data set where all parameters entries can be displayed in one screen, the
        // footer counts toward the total list count. However if it doesn't need to be scrolled,
        // getLastVisiblePosition apparently doesn't return the footer's position, in which case
        // we subtract footer count
        if (adapter.getCount() + listView.getFooterViewsCount() == listView.getCount() &&
                listView.getFooterViewsCount() + endSeriesVisiblePosi == listView.getCount()) {
            // Example: 3 entries plus 1 footer make a list count of 4. A last visible position of
            // 3, the footer row, gives 1 + 3 == 4, so it drops to 2, the last entry;
            // adapter.getItem(3) would be out of range. With no footer the test needs a last
            // position equal to the count, which cannot occur, so nothing changes.
            endSeriesVisiblePosi -= listView.getFooterViewsCount();
        }

        // This is necessary because if the map is generated with less entries to display after
        // generating a map with more entries to display, the additional entries stay until new
        // entries are added.
        chartData.clear();

        // The ideal lines use the same times as the data points, so the ideal band spans exactly
        // the visible dates.
        TimeSeries upperIdealSeries = new TimeSeries("");
        double upperIdealValue = Double.parseDouble(WaterTest.getIdealMax(paramConfig, parameterType));

        for (int cc = startSeriesVisiblePosi; cc <= endSeriesVisiblePosi; cc++) {
            Date clearedTime = AquariumUtils.clearSeconds(adapter.getItem(cc).getCalendar());
            upperIdealSeries.add(clearedTime, upperIdealValue);
        }

        // When start and end are the same row, one more point is added at entry 0's time, so the
        // line has two points instead of one.
        if (endSeriesVisiblePosi - startSeriesVisiblePosi == 0) {
            upperIdealSeries.add(AquariumUtils.clearSeconds(adapter.getItem(0).getCalendar()),
                    upperIdealValue);
        }
        chartData.addSeries(upperIdealSeries);


        TimeSeries lowerIdealSeries = new TimeSeries("");
        double lowerIdealValue = Double.parseDouble(WaterTest.getIdealMin(paramConfig, parameterType));
        for (int cc = startSeriesVisiblePosi; cc <= endSeriesVisiblePosi; cc++) {
            Date clearedTime = AquariumUtils.clearSeconds(adapter.getItem(cc).getCalendar());
            lowerIdealSeries.add(clearedTime, lowerIdealValue);
        }

        // Same single-row case as for the upper line, so both ideal lines stay alike.
        if (endSeriesVisiblePosi - startSeriesVisiblePosi == 0) {
            lowerIdealSeries.add(AquariumUtils.clearSeconds(adapter.getItem(0).getCalendar()),
                    lowerIdealValue);
        }
        chartData.addSeries(lowerIdealSeries);


        TimeSeries paramDataSeries = new TimeSeries("");

        for (int cc = startSeriesVisiblePosi; cc <= endSeriesVisiblePosi; cc++) {
            WaterTest param = adapter.getItem(cc);
            Date clearedTime = AquariumUtils.clearSeconds(param.getCalendar());
            Double value = Double.parseDouble(param.getParameterValue(parameterType));
            paramDataSeries.add(clearedTime, value);
        }
        chartData.addSeries(paramDataSeries);


        // Always put the clicked parameter data series on the last so it is drawn on top of others
        chartSeries.clear();
        chartData.addSeries(chartSeries);
    }

    /**
     * Sets up the shared renderer and adds the four series renderers in the order updateChart adds
     * its series. The Y range comes from WaterTest.getMax and getMin, not from the data. Zoom and
     * pan are off, so the chart changes only through updateChart.
     */
    private void setupChart() {
        int viewBackgroundColor = getResources().getColor(R.color.white_background);
        chartRenderer.setApplyBackgroundColor(true);
        chartRenderer.setBackgroundColor(viewBackgroundColor);
        chartRenderer.setMarginsColor(viewBackgroundColor);
        chartRenderer.setShowGrid(true);

        int paddingLeft = (int) AquariumUtils.dpToPx(20);
        int paddingTop = (int) AquariumUtils.dpToPx(40);
        int paddingRight = 0;
        int paddingBottom = (int) AquariumUtils.dpToPx(20);

        chartRenderer.setMargins(new int[] { paddingLeft, paddingTop, paddingRight, paddingBottom });
        chartRenderer.setTextTypeface(AppGlobals.typeface);

        int axisLabelColor = getResources().getColor(R.color.gray_text);
        chartRenderer.setYLabelsColor(0, axisLabelColor);
        chartRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        chartRenderer.setYLabelsPadding(AquariumUtils.dpToPx(5));

        Double maxValue = Double.parseDouble(WaterTest.getMax(paramConfig, parameterType));
        Double minValue = Double.parseDouble(WaterTest.getMin(paramConfig, parameterType));

        chartRenderer.setYAxisMax(maxValue);
        chartRenderer.setYAxisMin(minValue);

        chartRenderer.setYTitle(WaterTest.getUnit(parameterType));
        chartRenderer.setXLabelsColor(getResources().getColor(R.color.black_text));
        chartRenderer.setXRoundedLabels(false);
        chartRenderer.setLabelsTextSize(AquariumUtils.dpToPx(10));
        chartRenderer.setAxisTitleTextSize(AquariumUtils.dpToPx(10));

        chartRenderer.setLabelsColor(getResources().getColor(R.color.black_text));
        chartRenderer.setAxesColor(getResources().getColor(R.color.black_text));
        chartRenderer.setPointSize(AquariumUtils.dpToPx(3));
        chartRenderer.setZoomEnabled(false, false);
        chartRenderer.setPanEnabled(false, false);

        // The ideal-maximum line fills everything below it in green. Because series are drawn in
        // order, the minimum renderer next fills below itself in the background colour, and only
        // the band between ideal min and max stays green.
        XYSeriesRenderer idealMaxRenderer = new XYSeriesRenderer();
        idealMaxRenderer.setPointStrokeWidth(0);
        int fillColor = getResources().getColor(R.color.green_ideal_zone);
        idealMaxRenderer.setColor(fillColor);
        idealMaxRenderer.setFillPoints(true);
        idealMaxRenderer.setLineWidth(AquariumUtils.dpToPx(1));
        idealMaxRenderer.setDisplayChartValues(false);

        XYSeriesRenderer.FillOutsideLine maxFillOutside =
                new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);
        maxFillOutside.setColor(fillColor);
        idealMaxRenderer.addFillOutsideLine(maxFillOutside);

        chartRenderer.addSeriesRenderer(idealMaxRenderer);


        XYSeriesRenderer idealMinRenderer = new XYSeriesRenderer();
        idealMinRenderer.setPointStrokeWidth(0);
        int minColor = getResources().getColor(R.color.white_background);
        idealMinRenderer.setColor(minColor);
        idealMinRenderer.setFillPoints(true);
        idealMinRenderer.setLineWidth(AquariumUtils.dpToPx(1));
        idealMinRenderer.setDisplayChartValues(false);

        XYSeriesRenderer.FillOutsideLine minFillOutside =
                new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);
        minFillOutside.setColor(minColor);
        idealMinRenderer.addFillOutsideLine(minFillOutside);

        chartRenderer.addSeriesRenderer(idealMinRenderer);


        // Renderer for the visible values, drawn as a line with filled circles over the ideal
        // band.
        XYSeriesRenderer valueRenderer = new XYSeriesRenderer();
        valueRenderer.setPointStyle(PointStyle.CIRCLE);
        valueRenderer.setPointStrokeWidth(0.5f);
        valueRenderer.setColor(getResources().getColor(R.color.parameter_graph_line));
        valueRenderer.setFillPoints(true);
        valueRenderer.setLineWidth(AquariumUtils.dpToPx(1));
        valueRenderer.setDisplayChartValues(false);

        chartRenderer.addSeriesRenderer(valueRenderer);


        // Its colour set here is only a start; onItemClick replaces it with green or red on every
        // row click.
        XYSeriesRenderer clickedPointRenderer = new XYSeriesRenderer();
        clickedPointRenderer.setPointStyle(PointStyle.X);
        clickedPointRenderer.setPointStrokeWidth(AquariumUtils.dpToPx(2));
        clickedPointRenderer.setColor(getResources().getColor(R.color.green_parameter_value));
        clickedPointRenderer.setFillPoints(true);
        clickedPointRenderer.setLineWidth(AquariumUtils.dpToPx(1));
        clickedPointRenderer.setDisplayChartValues(false);

        chartRenderer.addSeriesRenderer(clickedPointRenderer);
    }


    /**
     * This must run before the view is created, since onCreateView loads entries from activity
     * using parameterType.
     */
    public void bindArguments(ParametersListActivity activity, int paramConfig, int paramType) {
        this.activity = activity;
        // This is stored globally so onCreateView can recover the activity when the fragment is
        // recreated from saved state.
        AppGlobals.currentActivity = activity;

        parameterType = paramType;
        this.paramConfig = paramConfig;
    }

    /**
     * Context item selections are offered to fragments in turn until one returns true. Returning
     * false when this page is not the visible one lets the shown page handle it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (getUserVisibleHint()) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            selectedParameter = adapter.getItem(info.position);

            switch (item.getItemId()) {
                case R.id.action_edit_parameters:
                    Intent intent = new Intent(getActivity(), ParametersEditActivity.class);
                    intent.putExtra("params_id", selectedParameter.getRowId());
                    intent.putExtra("aquarium_id", selectedParameter.getDateMillis());
                    intent.putExtra("date_year", selectedParameter.getYear());
                    intent.putExtra("date_month", selectedParameter.getMonth());
                    intent.putExtra("date_day", selectedParameter.getDay());
                    intent.putExtra("date_hour", selectedParameter.getHour());
                    intent.putExtra("date_minute", selectedParameter.getMinute());
                    intent.putExtra("focus_type", parameterType);
                    intent.putExtra("request_code", 6002);
                    // Started through the host activity with 6002, so the result goes to the
                    // activity's onActivityResult rather than this fragment's.
                    activity.startActivityForResult(intent, 6002);
                    break;
                case R.id.action_delete_parameters:
                    Calendar calendar = selectedParameter.getCalendar();
                    String dateStr = AquariumUtils.formatDate(calendar) + " " +
                            AquariumUtils.formatTimeWithAmPm(getActivity(), calendar);
                    // Only shows the confirmation; the deletion itself happens in deleteListener.
                    DeleteConfirmDialog.show(getActivity(),
                            getResources().getString(R.string.title_delete_parameters),
                            dateStr, false, false, deleteListener);
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // parameterType and paramConfig are read back from the bundle. The activity comes from
        // the value bindArguments stored in AppGlobals.
        if (saved != null) {
            parameterType = saved.getInt("parameter_type", 0);
            paramConfig = saved.getInt("param_config", 0);
            activity = AppGlobals.currentActivity;
        }
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_parameter_page,
                container, false);

        listView = (ListView) rootView.findViewById(R.id.value_list);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The footer is added as not selectable, and only when the app is not ad-free. It is the
        // reason updateChart and onItemClick compare the list count with the footer count.
        if (! AquariumUtils.isAdFree()) {
            View footerView = inflater.inflate(R.layout.list_item_footer, listView, false);
            listView.addFooterView(footerView, null, false);
        }

        // A new adapter is made each time the view is created, and loadParameters fills it from
        // the activity at once.
        adapter = new ParameterAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1);
        listView.setAdapter(adapter);
        loadParameters();


        // Chart view
        chartHolder = (LinearLayout) rootView.findViewById(R.id.chart_holder);

        chartData = new XYMultipleSeriesDataset();
        chartRenderer = new XYMultipleSeriesRenderer();

        // Three empty placeholder series plus chartSeries make four series to match the four
        // renderers from setupChart, before updateChart first replaces them.
        chartData.addSeries(new TimeSeries(""));
        chartData.addSeries(new TimeSeries(""));
        chartData.addSeries(new TimeSeries(""));

        // Series holding the point of the clicked list entry
        chartSeries = new TimeSeries("Click");
        chartData.addSeries(chartSeries);

        setupChart();

        fullscreenButton = (ImageView) rootView.findViewById(R.id.fullscreen_graph);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both the chart area and the fullscreen button lead here. Entry 0 is used only to look up
        // the aquarium whose parameter mask the dialog offers, with this page's type preselected.
        final int viewId = v.getId();

        if (viewId == R.id.chart_holder || viewId == R.id.fullscreen_graph) {
            selectedParameter = adapter.getItem(0);

            Aquarium aquarium = AquariumDatabase.getAquarium(selectedParameter.getDateMillis());
            new ParameterSelectDialog(getActivity(), aquarium.getParameterMask(),
                    parameterType, graphTypeListener).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_parameters, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is false only when the list is just the entries plus footers and the click is on
        // the final row, the footer row when one is added. Otherwise the clicked entry's point
        // replaces chartSeries.
        if ((adapter.getCount() + listView.getFooterViewsCount()) != listView.getCount() ||
                (listView.getCount() - 1) != position) {

            chartSeries.clear();

            WaterTest param = adapter.getItem(position);
            Date clearedTime = AquariumUtils.clearSeconds(param.getCalendar());
            Double paramValue = Double.parseDouble(param.getParameterValue(parameterType));
            chartSeries.add(clearedTime, paramValue);

            double minValue = Double.parseDouble(WaterTest.getIdealMin(paramConfig, parameterType));
            double maxValue = Double.parseDouble(WaterTest.getIdealMax(paramConfig, parameterType));
            int pointColor = getResources().getColor(R.color.green_parameter_value);
            // Example: with ideal min 7.0 and max 8.0, a value of 8.4 is above the maximum and
            // gets the red colour, while 7.5 stays green.
            if (paramValue < minValue || maxValue < paramValue) {
                pointColor = getResources().getColor(R.color.red_parameter_value);
            }
            // Index 3 is clickedPointRenderer, matching chartSeries as the fourth series.
            chartRenderer.getSeriesRendererAt(3).setColor(pointColor);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chartView.repaint();
                }
            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

    /**
     * Only the idle state posts a refresh, 500 ms later; any other state removes a pending one, so
     * the chart is rebuilt only after scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            handler.postDelayed(scrollRefreshTask, 500);
        }
        else {
            handler.removeCallbacks(scrollRefreshTask);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no entries, chartView stays null and no click listeners are set on the chart or the
        // button.
        if (adapter.getCount() > 0) {
            TimeChart timeChart = new TimeChart(chartData, chartRenderer);

            timeChart.setDateFormat(AquariumUtils.getShortDatePattern());
            chartView = new GraphicalView(getActivity(), timeChart);
            chartHolder.setVisibility(View.VISIBLE);
            chartHolder.addView(chartView,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT
                    ));
            // onClick reads entry 0, so the chart opens the graph only when there are entries.
            chartHolder.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            // The first fill of the chart; until then it holds only the empty placeholder series
            // from onCreateView.
            handler.postDelayed(scrollRefreshTask, 500);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is read back in onCreateView when the fragment is recreated.
        outState.putInt("parameter_type", parameterType);
        outState.putInt("param_config", paramConfig);
    }

    /**
     * Builds the list rows for the entries that loadParameters keeps; it reads parameterType and
     * paramConfig from the fragment.
     */
    private class ParameterAdapter extends ArrayAdapter<WaterTest> {

        private Context context;

        public ParameterAdapter(Context context, int parameterArrResource, int textViewResource) {
            super(context, parameterArrResource, textViewResource);
            this.context = context;
        }

        /**
         * Reuses a recycled row through its ViewHolder. It fills in the date and time, the value
         * coloured by WaterTest.getValueColor, and a delta against the entry one position below
         * it.
         */
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                viewHolder = new ViewHolder();

                view = inflater.inflate(R.layout.list_item_parameter, parent, false);
                viewHolder.dateText = (TextView) view.findViewById(R.id.parameter_date);
                viewHolder.dateText.setTypeface(AppGlobals.typeface);
                viewHolder.valueText = (TextView) view.findViewById(R.id.parameter_value);
                viewHolder.deltaText = (TextView) view.findViewById(R.id.parameter_delta);
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) view.getTag();
            }

            WaterTest item = getItem(position);
            if (item != null) {
                Calendar paramDate = item.getCalendar();
                viewHolder.dateText.setText(AquariumUtils.formatShortDate(paramDate) + " "
                        + AquariumUtils.formatTimeWithAmPm(getActivity(), paramDate));

                String paramValue = item.getParameterValue(parameterType);
                viewHolder.valueText.setText(paramValue);
                viewHolder.valueText.setTextColor(WaterTest.getValueColor(paramValue, paramConfig,
                        parameterType));

                // Delta against the next entry in the list
                if ((position + 1) < getCount()) {
                    // calculateDelta takes the entry at position + 1 as the earlier value and this
                    // row's value as the current one.
                    WaterTest previousTest = getItem(position + 1);
                    String previousParamValue = previousTest.getParameterValue(parameterType);
                    String delta = LatestParametersView.calculateDelta(previousParamValue,
                            item.getParameterValue(parameterType));
                    viewHolder.deltaText.setText(delta);
                    viewHolder.deltaText.setTextColor(WaterTest.getTrendColor(
                            item.getParameterValue(parameterType),
                            delta, paramConfig, parameterType));
                }
                else {
                    // Recycled rows keep their old delta text, so the last row must clear it
                    // explicitly.
                    viewHolder.deltaText.setText("");
                }
            }
            return view;
        }

        /**
         * Holds a row's three text views so getView does not look them up again for each reused
         * row.
         */
        class ViewHolder {
            TextView dateText;
            TextView valueText;
            TextView deltaText;
        }
    }

}
