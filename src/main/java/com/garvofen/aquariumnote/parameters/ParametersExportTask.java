/*
 * Exports one aquarium's water test records as an HTML table, an XML document, or both, and then
 * passes the finished files to an email send. The constructor stores the records, the date range
 * and the two format flags, and looks up the aquarium. doInBackground writes the files into the
 * external cache directory on a worker thread. onPostExecute, back on the UI thread, turns each
 * file that was written into a content URI and calls AquariumUtils.sendEmail. The file fields are
 * set in doInBackground and read in onPostExecute. The aquarium's parameter mask decides which
 * measurement columns appear, and it is checked the same way for the header and for every row.
 */
package com.garvofen.aquariumnote.parameters;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * An AsyncTask with no input or progress values. Its Boolean result tells onPostExecute whether
 * every requested file was written and flushed without an exception.
 */
class ParametersExportTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Supplies the cache directory, localized strings, time formatting, the FileProvider context
     * and the email launch, so it is used on both the worker thread and the UI thread.
     */
    Activity activity;
    /**
     * Records to export, written in list order. The reference passed in is stored as is, not
     * copied.
     */
    private ArrayList<WaterTest> parameters;
    /**
     * Its parameter mask chooses the columns, and its name heads the HTML page and the email
     * subject.
     */
    private Aquarium aquarium;
    /**
     * Used only as displayed text in the HTML subtitle and the email body. The records are not
     * filtered by these dates here.
     */
    Calendar startDate;
    Calendar endDate;
    /**
     * Boxed flags that are unboxed in each if check. If both are false and the list is non-empty,
     * nothing is written, the task still returns TRUE, and sendEmail receives an empty URI list.
     */
    Boolean exportXml;
    Boolean exportHtml;
    /**
     * Assigned only when the matching flag is on, then read by onPostExecute to build the
     * attachment URI.
     */
    File xmlFile;
    File htmlFile;

    /**
     * Runs on the thread that creates the task, so the aquarium database lookup happens there
     * rather than in doInBackground. Note the argument order: exportHtml comes before exportXml,
     * which is the reverse of the field declarations.
     */
    public ParametersExportTask(Activity activity, ArrayList<WaterTest> parameters, long aquariumId, Calendar startDate, Calendar endDate, Boolean exportHtml, Boolean exportXml) {
        this.activity = activity;
        this.parameters = parameters;
        aquarium = AquariumDatabase.getAquarium(aquariumId);
        this.startDate = startDate;
        this.endDate = endDate;
        this.exportHtml = exportHtml;
        this.exportXml = exportXml;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A null or empty list stops before any file is created, and FALSE makes onPostExecute
        // skip the email entirely.
        if (parameters == null || parameters.size() <= 0)
            return Boolean.FALSE;

        // Column labels, looked up by parameter index
        String c1Symbol = WaterTest.getSymbol(1);
        // The first label holds index 1 and the second holds index 0, so the header, the HTML rows
        // and the XML rows all list index 1 before index 0. Any new column must use the same index
        // order in all three places, or cells will shift under the wrong header.
        String c2Symbol = WaterTest.getSymbol(0);
        String c3Symbol = WaterTest.getSymbol(2);
        String c4Symbol = WaterTest.getSymbol(3);
        String c5Symbol = WaterTest.getSymbol(4);
        String c6Symbol = WaterTest.getSymbol(5);
        String c7Symbol = WaterTest.getSymbol(6);
        String c8Symbol = WaterTest.getSymbol(7);
        String c9Symbol = WaterTest.getSymbol(8);
        String c10Symbol = WaterTest.getSymbol(9);
        String c11Symbol = WaterTest.getSymbol(10);
        String c12Symbol = WaterTest.getSymbol(11);
        String usr1Symbol = WaterTest.getSymbol(12);
        String usr2Symbol = WaterTest.getSymbol(13);
        String usr3Symbol = WaterTest.getSymbol(14);
        String usr4Symbol = WaterTest.getSymbol(15);
        String usr5Symbol = WaterTest.getSymbol(16);
        String usr6Symbol = WaterTest.getSymbol(17);
        String usr7Symbol = WaterTest.getSymbol(18);
        String usr8Symbol = WaterTest.getSymbol(19);
        String usr9Symbol = WaterTest.getSymbol(20);
        // All twenty-four labels are fetched once, before any file is opened, and reused for the
        // header and every row of both formats.
        String daySymbol = WaterTest.getSymbol(21);
        String hourSymbol = WaterTest.getSymbol(22);
        String monthSymbol = WaterTest.getSymbol(23);

        // Declared outside the try so the finally block can close whichever writers were opened.
        // Each stays null when its format is off or when opening it failed.
        OutputStreamWriter xmlWriter = null;
        OutputStreamWriter htmlWriter = null;

        try {

            if (exportHtml)
            {
                // Uses a fixed name in the external cache directory, so each export replaces the
                // previous file, because FileOutputStream truncates an existing file when it opens
                // it.
                htmlFile = new File(activity.getExternalCacheDir(), "parameters.html");
                // No charset is given, so the platform default is used. On Android that is UTF-8,
                // which matches the meta charset declared in the page head.
                htmlWriter = new OutputStreamWriter(new FileOutputStream(htmlFile));
                // A static page head. The CSS styles the two headings by id and the table with id
                // hor-minimalist-b, and the string ends by opening that table, so the header row
                // and data rows that follow belong to it.
                String htmlHeader = "" +
                        "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\n" +
                        "<head>\n" +
                        "<meta charset=\"UTF-8\">\n" +
                        "<style>\n" +
                        "#header1\n" +
                        "{\n" +
                        "\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n" +
                        "\tfont-size: 24px;\n" +
                        "\tcolor: #039;\n" +
                        "}\n" +
                        "#header2\n" +
                        "{\n" +
                        "\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n" +
                        "\tfont-size: 16px;\n" +
                        "\tcolor: #039;\n" +
                        "}\n" +
                        "#hor-minimalist-b\n" +
                        "{\n" +
                        "\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n" +
                        "\tfont-size: 12px;\n" +
                        "\tbackground: #fff;\n" +
                        "\tmargin: 45px;\n" +
                        "\twidth: 480px;\n" +
                        "\tborder-collapse: collapse;\n" +
                        "\ttext-align: center;\n" +
                        "}\n" +
                        "#hor-minimalist-b th\n" +
                        "{\n" +
                        "\tfont-size: 14px;\n" +
                        "\tfont-weight: normal;\n" +
                        "\tcolor: #039;\n" +
                        "\tpadding: 10px 8px;\n" +
                        "\tborder-bottom: 2px solid #6678b1;\n" +
                        "}\n" +
                        "#hor-minimalist-b td\n" +
                        "{\n" +
                        "\tborder-bottom: 1px solid #ccc;\n" +
                        "\tcolor: #669;\n" +
                        "\tpadding: 6px 8px;\n" +
                        "}\n" +
                        "#hor-minimalist-b tbody tr:hover td\n" +
                        "{\n" +
                        "\tcolor: #009;\n" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n" +
                        "\n" +
                        "<table id=\"hor-minimalist-b\" style=\"width:90%\">\n";
                htmlWriter.write(htmlHeader);
                // The aquarium name is HTML-escaped because it is user text. The localized title
                // string is inserted without escaping.
                htmlWriter.write("<h1 id=\"header1\"><center>" + TextUtils.htmlEncode(aquarium.getName()) + " / " + activity.getString(R.string.title_parameters) + "</center></h1>");
                // The range uses the same date format as the row cells and the email body.
                htmlWriter.write("<p><h2 id=\"header2\"><center>" + AquariumUtils.formatDate(startDate) + " ~ " + AquariumUtils.formatDate(endDate) + "</center></h2>");

                {
                    // The header row starts with the date column and ends with the notes column,
                    // matching the fixed first and last cells of every data row.
                    String htmlTableHeader = "<thead><tr>\n" +
                            "<th scope=\"col\">" + activity.getString(R.string.date) + "</th>";

                    // A column is added only when the mask enables its index. The mask is read
                    // again from the aquarium for each check, so the header and rows agree as long
                    // as the aquarium is not changed during the export.
                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 1))
                        htmlTableHeader += "<th scope=\"col\">" + c1Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 0))
                        htmlTableHeader += "<th scope=\"col\">" + c2Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 2))
                        htmlTableHeader += "<th scope=\"col\">" + c3Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 3))
                        htmlTableHeader += "<th scope=\"col\">" + c4Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 4))
                        htmlTableHeader += "<th scope=\"col\">" + c5Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 5))
                        htmlTableHeader += "<th scope=\"col\">" + c6Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 6))
                        htmlTableHeader += "<th scope=\"col\">" + c7Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 7))
                        htmlTableHeader += "<th scope=\"col\">" + c8Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 8))
                        htmlTableHeader += "<th scope=\"col\">" + c9Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 9))
                        htmlTableHeader += "<th scope=\"col\">" + c10Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 10))
                        htmlTableHeader += "<th scope=\"col\">" + c11Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 11))
                        htmlTableHeader += "<th scope=\"col\">" + c12Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 12))
                        htmlTableHeader += "<th scope=\"col\">" + usr1Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 13))
                        htmlTableHeader += "<th scope=\"col\">" + usr2Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 14))
                        htmlTableHeader += "<th scope=\"col\">" + usr3Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 15))
                        htmlTableHeader += "<th scope=\"col\">" + usr4Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 16))
                        htmlTableHeader += "<th scope=\"col\">" + usr5Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 17))
                        htmlTableHeader += "<th scope=\"col\">" + usr6Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 18))
                        htmlTableHeader += "<th scope=\"col\">" + usr7Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 19))
                        htmlTableHeader += "<th scope=\"col\">" + usr8Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 20))
                        htmlTableHeader += "<th scope=\"col\">" + usr9Symbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 21))
                        htmlTableHeader += "<th scope=\"col\">" + daySymbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 22))
                        htmlTableHeader += "<th scope=\"col\">" + hourSymbol + "</th>";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 23))
                        htmlTableHeader += "<th scope=\"col\">" + monthSymbol + "</th>";

                    htmlTableHeader += "<th scope=\"col\">" + activity.getString(R.string.notes) + "</th>";
                    // The header leaves tbody open. The footer written after the loop closes it,
                    // together with the table and the document.
                    htmlTableHeader += "</tr></thead><tbody>";
                    htmlWriter.write(htmlTableHeader);
                }
            }

            if (exportXml) {
                // Same cache directory and fixed-name replacement as the HTML file.
                xmlFile = new File(activity.getExternalCacheDir(), "parameters.xml");
                xmlWriter = new OutputStreamWriter(new FileOutputStream(xmlFile));
                String xmlHeader = "<?xml version=\"1.0\"?>\n";
                // The declaration names no encoding, so XML readers assume UTF-8, which is what
                // the default writer produces on Android.
                xmlWriter.write(xmlHeader);

                // Root element. Each record adds one Parameters child, and the footer closes the
                // root after the loop.
                xmlHeader = "<ParametersList>\n";
                xmlWriter.write(xmlHeader);
            }

            // One pass over the records feeds both writers. Each record goes to the HTML file and
            // then to the XML file before the next record is read.
            for (WaterTest parameter : parameters) {
                if (exportHtml) {
                    Calendar calendar = parameter.getCalendar();
                    // Each row opens with the record's date and its AM/PM time, joined by a single
                    // space.
                    String htmlTableRow = "<tr>\n" + "<td>" + AquariumUtils.formatDate(calendar) + " " + AquariumUtils.formatTimeWithAmPm(this.activity, calendar) + "</td>\n";

                    // Measurement values are concatenated in their string form without escaping.
                    // Only the note cell is encoded.
                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 1))
                        htmlTableRow += "<td>" + parameter.getTemperature() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 0))
                        htmlTableRow += "<td>" + parameter.getPh() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 2))
                        htmlTableRow += "<td>" + parameter.getAmmonia() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 3))
                        htmlTableRow += "<td>" + parameter.getNitrite() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 4))
                        htmlTableRow += "<td>" + parameter.getNitrate() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 5))
                        htmlTableRow += "<td>" + parameter.getPhosphate() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 6))
                        htmlTableRow += "<td>" + parameter.getSalinity() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 7))
                        htmlTableRow += "<td>" + parameter.getAlkalinity() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 8))
                        htmlTableRow += "<td>" + parameter.getCalcium() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 9))
                        htmlTableRow += "<td>" + parameter.getMagnesium() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 10))
                        htmlTableRow += "<td>" + parameter.getTds() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 11))
                        htmlTableRow += "<td>" + parameter.getOrp() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 12))
                        htmlTableRow += "<td>" + parameter.getUserParameter1() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 13))
                        htmlTableRow += "<td>" + parameter.getUserParameter2() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 14))
                        htmlTableRow += "<td>" + parameter.getUserParameter3() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 15))
                        htmlTableRow += "<td>" + parameter.getUserParameter4() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 16))
                        htmlTableRow += "<td>" + parameter.getUserParameter5() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 17))
                        htmlTableRow += "<td>" + parameter.getUserParameter6() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 18))
                        htmlTableRow += "<td>" + parameter.getUserParameter7() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 19))
                        htmlTableRow += "<td>" + parameter.getUserParameter8() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 20))
                        htmlTableRow += "<td>" + parameter.getUserParameter9() + "</td>\n";

                    // Index 21 is checked here, but its value comes from getUserParameter10 and
                    // sits under the daySymbol header. Indices 22 and 23 follow the same pattern
                    // with getUserParameter11 and getUserParameter12.
                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 21))
                        htmlTableRow += "<td>" + parameter.getUserParameter10() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 22))
                        htmlTableRow += "<td>" + parameter.getUserParameter11() + "</td>\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 23))
                        htmlTableRow += "<td>" + parameter.getUserParameter12() + "</td>\n";

                    // String.valueOf turns a null note object into the text null instead of
                    // throwing. htmlEncode escapes markup characters so that note text cannot
                    // break the table structure.
                    htmlTableRow += "<td>" + TextUtils.htmlEncode(String.valueOf(parameter.getNote())) + "</td>\n";

                    htmlTableRow += "</tr>";
                    htmlWriter.write(htmlTableRow);
                }

                if (exportXml) {
                    Calendar calendar = parameter.getCalendar();
                    // Each enabled column becomes a child element named after its label, with no
                    // escaping of the name, and the columns follow the same index order as the
                    // HTML table.
                    String xmlRow = "\t<Parameters>\n"
                            + "\t\t<Date>" + AquariumUtils.formatDate(calendar) + " " + AquariumUtils.formatTimeWithAmPm(activity, calendar) + "</Date>\n";
                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 1))
                        xmlRow += "\t\t<" + c1Symbol + ">" + parameter.getTemperature() + "</" + c1Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 0))
                        xmlRow += "\t\t<" + c2Symbol + ">" + parameter.getPh() + "</" + c2Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 2))
                        xmlRow += "\t\t<" + c3Symbol + ">" + parameter.getAmmonia() + "</" + c3Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 3))
                        xmlRow += "\t\t<" + c4Symbol + ">" + parameter.getNitrite() + "</" + c4Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 4))
                        xmlRow += "\t\t<" + c5Symbol + ">" + parameter.getNitrate() + "</" + c5Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 5))
                        xmlRow += "\t\t<" + c6Symbol + ">" + parameter.getPhosphate() + "</" + c6Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 6))
                        xmlRow += "\t\t<" + c7Symbol + ">" + parameter.getSalinity() + "</" + c7Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 7))
                        xmlRow += "\t\t<" + c8Symbol + ">" + parameter.getAlkalinity() + "</" + c8Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 8))
                        xmlRow += "\t\t<" + c9Symbol + ">" + parameter.getCalcium() + "</" + c9Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 9))
                        xmlRow += "\t\t<" + c10Symbol + ">" + parameter.getMagnesium() + "</" + c10Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 10))
                        xmlRow += "\t\t<" + c11Symbol + ">" + parameter.getTds() + "</" + c11Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 11))
                        xmlRow += "\t\t<" + c12Symbol + ">" + parameter.getOrp() + "</" + c12Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 12))
                        xmlRow += "\t\t<" + usr1Symbol + ">" + parameter.getUserParameter1() + "</" + usr1Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 13))
                        xmlRow += "\t\t<" + usr2Symbol + ">" + parameter.getUserParameter2() + "</" + usr2Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 14))
                        xmlRow += "\t\t<" + usr3Symbol + ">" + parameter.getUserParameter3() + "</" + usr3Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 15))
                        xmlRow += "\t\t<" + usr4Symbol + ">" + parameter.getUserParameter4() + "</" + usr4Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 16))
                        xmlRow += "\t\t<" + usr5Symbol + ">" + parameter.getUserParameter5() + "</" + usr5Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 17))
                        xmlRow += "\t\t<" + usr6Symbol + ">" + parameter.getUserParameter6() + "</" + usr6Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 18))
                        xmlRow += "\t\t<" + usr7Symbol + ">" + parameter.getUserParameter7() + "</" + usr7Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 19))
                        xmlRow += "\t\t<" + usr8Symbol + ">" + parameter.getUserParameter8() + "</" + usr8Symbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 20))
                        xmlRow += "\t\t<" + usr9Symbol + ">" + parameter.getUserParameter9() + "</" + usr9Symbol + ">\n";

                    // Uses the same index-to-getter mapping as the HTML row for indices 21 to 23,
                    // so both formats carry identical values under identical labels.
                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 21))
                        xmlRow += "\t\t<" + daySymbol + ">" + parameter.getUserParameter10() + "</" + daySymbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 22))
                        xmlRow += "\t\t<" + hourSymbol + ">" + parameter.getUserParameter11() + "</" + hourSymbol + ">\n";

                    if (WaterTest.isParameterEnabled(aquarium.getParameterMask(), 23))
                        xmlRow += "\t\t<" + monthSymbol + ">" + parameter.getUserParameter12() + "</" + monthSymbol + ">\n";

                    // Notes go through the HTML escaper, which also escapes the characters XML
                    // reserves, such as the ampersand and angle brackets.
                    xmlRow += "\t\t<Notes>" + TextUtils.htmlEncode(String.valueOf(parameter.getNote())) + "</Notes>\n";

                    xmlRow += "\t</Parameters>\n";

                    xmlWriter.write(xmlRow);
                }
            }

            // Footers are written only after every record has been written. An exception inside
            // the loop skips them, the task reports FALSE, and no email is sent.
            if (exportHtml) {
                String htmlFooter = "</tbody></table></body></html>";
                htmlWriter.write(htmlFooter);
                // Flushing pushes buffered text to the file while still inside the try, so a write
                // error here is caught and turned into FALSE.
                htmlWriter.flush();
            }

            if (exportXml) {
                String xmlFooter = "</ParametersList>";
                xmlWriter.write(xmlFooter);
                xmlWriter.flush();
            }
        } catch (Exception e) {
            // Any exception, such as a failure to open a file or a write error, is logged and
            // becomes FALSE. The finally block still runs before that value is returned.
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            // Closes each writer that was opened. An IOException during close is only logged, so a
            // task whose try block succeeded still returns TRUE.
            try {
                if (xmlWriter != null)
                    xmlWriter.close();

                if (htmlWriter != null)
                    htmlWriter.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Reached only when the try block finished without an exception.
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs on the UI thread. On FALSE nothing is sent, and this method shows no message.
        if (success) {
            // The XML URI is added before the HTML URI, so the attachments keep that order when
            // both formats are on.
            ArrayList<Uri> uris = new ArrayList<>();
            // The authority must match a FileProvider declared by the app, and the cache file must
            // lie under a path that provider shares; otherwise getUriForFile throws an
            // IllegalArgumentException.
            if (exportXml)
                uris.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", xmlFile));

            if (exportHtml)
                uris.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", htmlFile));

            // The subject joins the unescaped aquarium name and the localized title. The body is
            // the date range in the same format used in the HTML subtitle.
            AquariumUtils.sendEmail(activity, aquarium.getName() + " / " + activity.getString(R.string.title_parameters),
                    AquariumUtils.formatDate(startDate) + " ~ " + AquariumUtils.formatDate(endDate), uris);
        }
    }
}
