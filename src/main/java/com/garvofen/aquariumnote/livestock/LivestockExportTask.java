/*
 * Writes a list of livestock items to an XML file, an HTML table, or both, in the app's external
 * cache directory on a background thread, then offers the files for sending by email.
 * doInBackground opens one writer per enabled format and writes each format's header. It then
 * makes a single pass over the items, writing an element or table row for each, and finally writes
 * the closing tags. onPostExecute runs on the UI thread with the result, turns the written files
 * into content URIs and passes them to the email helper. The xmlFile and htmlFile fields carry the
 * file locations from the background phase to the post-execute phase.
 */
package com.garvofen.aquariumnote.livestock;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Boolean result reports whether every write in doInBackground completed, and onPostExecute
 * only sends the files when it is true.
 */
class LivestockExportTask extends AsyncTask<Void, Void, Boolean> {
    Activity activity;
    /**
     * Assigned in doInBackground only for the enabled formats. onPostExecute reads them under the
     * same flags, so it never touches a file that was not created.
     */
    File xmlFile, htmlFile;
    ArrayList<LivestockItem> items;
    String title;
    /**
     * Both flags are unboxed in if tests, so they must be non-null.
     */
    Boolean exportHtml, exportXml;

    public LivestockExportTask(Activity activity, ArrayList<LivestockItem> items, String title, Boolean exportHtml, Boolean exportXml) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.exportHtml = exportHtml;
        this.exportXml = exportXml;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Each writer stays null until its format is opened, so the finally block closes only the
        // writers that were actually created.
        OutputStreamWriter osw = null;
        OutputStreamWriter oswHtml = null;

        try {
            if (exportXml) {
                // The fixed file name means each export overwrites the previous livestock.xml in
                // the cache directory.
                xmlFile = new File(activity.getExternalCacheDir(), "livestock.xml");
                osw = new OutputStreamWriter(new FileOutputStream(xmlFile));
                osw.write("<?xml version=\"1.0\"?>\n");
                osw.write("<LivestockList>\n");
            }

            if (exportHtml) {
                htmlFile = new File(activity.getExternalCacheDir(), "livestock.html");
                oswHtml = new OutputStreamWriter(new FileOutputStream(htmlFile));

                // The current time is captured once and printed as the report date under the
                // heading.
                Calendar c = Calendar.getInstance();
                // The CSS rules are selected by the ids header1, header2 and hor-minimalist-b,
                // which the heading and table elements written below use.
                String table = "<!DOCTYPE html>\n<html>\n\n<head>\n<meta charset=\"UTF-8\">\n<style>\n#header1\n" +
                        "{\n" +
                        "\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n" +
                        "\tfont-size: 24px;\n" +
                        "\tcolor: #039;" +
                        "\n}\n" +
                        "#header2\n" +
                        "{\n" +
                        "\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n" +
                        "\tfont-size: 16px;\n" +
                        "\tcolor: #039;" +
                        "\n}\n" +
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
                        "}</style>\n</head>\n\n<body>\n\n<table id=\"hor-minimalist-b\" style=\"width:90%\">\n";
                oswHtml.write(table);
                oswHtml.write("<h1 id=\"header1\"><center>" + activity.getString(R.string.livestock) + "</center></h1>");
                oswHtml.write("<p><h2 id=\"header2\"><center>" + AquariumUtils.formatDateAdaptive(c) + "</center></h2>");
                String tableHead = "<thead><tr>\n<th scope=\"col\">" + activity.getString(R.string.name) +
                        "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.date) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.aquarium) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.type) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.price) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.quantity) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.status) + "</th>\n" +
                        "<th scope=\"col\">" + activity.getString(R.string.notes) + "</th>\n" +
                        "</tr></thead><tbody>";
                oswHtml.write(tableHead);
            }

            // One loop feeds both formats, so the XML elements and the HTML rows come out in the
            // same order as the items list.
            for (LivestockItem item : items) {
                double price;
                // When the key_unit_price preference is on, the stored price is treated as a
                // per-unit price and multiplied by the quantity, with a quantity of 0 counted as
                // 1. For example, price 2.5 with quantity 4 gives 10.0, and with quantity 0 gives
                // 2.5. When the preference is off, the stored price is used unchanged.
                if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                    double unitPrice = item.getPrice();
                    int quantity = item.getQuantity() == 0 ? 1 : item.getQuantity();
                    price = unitPrice * quantity;
                } else {
                    price = item.getPrice();
                }

                if (exportXml) {
                    osw.write("\t<Livestock>\n");
                    // Free-text fields pass through TextUtils.htmlEncode, which escapes characters
                    // such as <, > and &, so names containing them keep the markup well formed.
                    // Date, price, quantity and status are written without encoding.
                    osw.write("\t\t<Name>" + TextUtils.htmlEncode(item.getName()) + "</Name>\n");
                    osw.write("\t\t<Date>" + AquariumUtils.formatDate(item.getDate()) + "</Date>\n");
                    osw.write("\t\t<Aquarium>" + TextUtils.htmlEncode(AquariumDatabase.getAquariumName(item.getAquariumId())) + "</Aquarium>\n");
                    osw.write("\t\t<Type>" + TextUtils.htmlEncode(item.getType()) + "</Type>\n");
                    osw.write("\t\t<Price>" + AquariumUtils.formatCurrency(true, price) + "</Price>\n");
                    // The raw stored quantity is written here, so 0 still appears as 0 even though
                    // the price calculation used 1.
                    osw.write("\t\t<Quantity>" + item.getQuantity() + "</Quantity>\n");
                    osw.write("\t\t<Status>" + item.getStatus() + "</Status>\n");
                    osw.write("\t\t<Notes>" + TextUtils.htmlEncode(item.getNotes()) + "</Notes>\n");
                    osw.write("\t</Livestock>\n");
                }

                if (exportHtml) {
                    oswHtml.write("<tr>\n<td>" + TextUtils.htmlEncode(item.getName()) + "</td>\n" +
                            "<td>" + AquariumUtils.formatDate(item.getDate()) + "</td>\n" +
                            "<td>" + TextUtils.htmlEncode(AquariumDatabase.getAquariumName(item.getAquariumId())) + "</td>\n" +
                            "<td>" + TextUtils.htmlEncode(item.getType()) + "</td>\n" +
                            "<td>" + AquariumUtils.formatCurrency(true, price) + "</td>\n" +
                            "<td>" + item.getQuantity() + "</td>\n" +
                            "<td>" + item.getStatus() + "</td>\n" +
                            "<td>" + TextUtils.htmlEncode(item.getNotes()) + "</td>\n" +
                            "</tr>");
                }
            }

            // The closing tags are written and the writer is flushed inside the try. A failure at
            // this stage therefore still counts as a failed export rather than being lost during
            // close.
            if (exportXml) {
                osw.write("</LivestockList>");
                osw.flush();
            }

            if (exportHtml) {
                oswHtml.write("</tbody></table></body></html>");
                oswHtml.flush();
            }
        } catch (Exception e) {
            // Any exception, whether an I/O error or a failure in a helper call, aborts both
            // formats at once. Returning false means no email is offered, and the finally block
            // still closes any writers that were opened.
            e.printStackTrace();
            return false;
        } finally {
            // Errors while closing are only logged and do not change the returned result.
            try {
                if (osw != null) {
                    osw.close();
                }
                if (oswHtml != null) {
                    oswHtml.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only when the whole try block finished without an exception.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // A false result ends the task silently, without sending anything.
        if (success) {
            ArrayList<Uri> uris = new ArrayList<>();
            if (exportXml) {
                // FileProvider maps the cache file to a content URI under this authority, which
                // lets the receiving app read the file.
                Uri xmlUri = FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", xmlFile);
                uris.add(xmlUri);
            }

            if (exportHtml) {
                Uri htmlUri = FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", htmlFile);
                uris.add(htmlUri);
            }

            // The subject and the chooser title are the same string. For example, a title of
            // "Reef" gives "Reef / " followed by the localized livestock label.
            String subject = title + " / " + activity.getString(R.string.livestock);
            String chooserTitle = title + " / " + activity.getString(R.string.livestock);
            AquariumUtils.sendEmail(activity, chooserTitle, subject, uris);
        }
    }
}
