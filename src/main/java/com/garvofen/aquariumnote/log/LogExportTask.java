/*
 * Exports a list of log entries by email: doInBackground opens a writer for each chosen format in
 * the external cache dir, writes each header, then one element or table row per entry, then the
 * closing tags, and returns whether all of it succeeded. onPostExecute runs on the UI thread with
 * that result and, only when it is true, turns the written files into FileProvider uris and hands
 * them to AquariumUtils.sendEmail. xmlFile and htmlFile, set in the background, are what
 * onPostExecute reads.
 */
package com.garvofen.aquariumnote.log;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Writes the logs to logs.xml, logs.html or both in the external cache dir in the background, then
 * attaches whichever files were written to an email on the UI thread, as GoodsExportTask does.
 */
class LogExportTask extends AsyncTask<Void, Void, Boolean> {
    Activity activity;
    ArrayList<LogEntry> logs;
    String title;
    String range;
    /**
     * Unboxed in every if; they choose which of the two files are written and attached.
     */
    Boolean exportHtml, exportXml;

    /**
     * Set only for the chosen formats, and read by onPostExecute only for those formats.
     */
    File xmlFile, htmlFile;

    LogExportTask(Activity activity, ArrayList<LogEntry> logs, String title, String range,
                  Boolean exportHtml, Boolean exportXml) {
        this.activity = activity;
        this.logs = logs;
        this.title = title;
        this.range = range;
        this.exportHtml = exportHtml;
        this.exportXml = exportXml;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Declared outside the try so finally can close whichever writers were opened.
        OutputStreamWriter xml = null, html = null;
        try {
            if (exportXml) {
                xmlFile = new File(activity.getExternalCacheDir(), "logs.xml");
                // UTF-8 here matches the encoding the XML declaration names.
                xml = new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8");
                xml.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                xml.write("<LogList>\n");
            }

            if (exportHtml) {
                htmlFile = new File(activity.getExternalCacheDir(), "logs.html");
                html = new OutputStreamWriter(new FileOutputStream(htmlFile), "UTF-8");
                // The styles sit inline so the attachment renders on its own without any other
                // file.
                html.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<style>\n"
                        + "h1, h2 { font-family: sans-serif; color: #039; text-align: center; }\n"
                        + "table { font-family: sans-serif; font-size: 12px; margin: 45px; width: 90%; border-collapse: collapse; }\n"
                        + "th { font-size: 14px; font-weight: normal; color: #039; padding: 10px 8px; border-bottom: 2px solid #6678b1; }\n"
                        + "td { border-bottom: 1px solid #ccc; color: #669; padding: 6px 8px; }\n"
                        + "</style>\n</head>\n<body>\n");
                html.write("<h1>" + escape(title) + "</h1>\n");
                html.write("<h2>" + escape(range) + "</h2>\n");
                html.write("<table>\n<thead><tr>\n<th>" + activity.getString(R.string.date)
                        + "</th>\n<th>" + activity.getString(R.string.log_time)
                        + "</th>\n<th>" + activity.getString(R.string.log_text)
                        + "</th>\n</tr></thead><tbody>\n");
            }

            // One pass writes each entry to both formats, so they list the logs in the same order.
            for (LogEntry entry : logs) {
                Calendar date = entry.getDate();
                String day = AquariumUtils.formatDate(date);
                String time = AquariumUtils.formatTimeWithAmPm(activity, date);
                String[] parts = LogListActivity.splitLog(entry.getLog());
                // A reminder's log reads "title: notes".
                String text = parts[0] == null ? parts[1]
                        : (parts[1].length() > 0 ? parts[0] + ": " + parts[1] : parts[0]);

                if (exportXml) {
                    xml.write("\t<Log>\n\t\t<Date>" + escape(day) + "</Date>\n\t\t<Time>" + escape(time)
                            + "</Time>\n\t\t<Text>" + escape(text) + "</Text>\n\t</Log>\n");
                }
                if (exportHtml) {
                    html.write("<tr>\n<td>" + escape(day) + "</td>\n<td>" + escape(time)
                            + "</td>\n<td>" + escape(text) + "</td>\n</tr>\n");
                }
            }

            if (exportXml) {
                xml.write("</LogList>\n");
                xml.flush();
            }
            if (exportHtml) {
                html.write("</tbody></table>\n</body>\n</html>\n");
                html.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; an error while closing is only printed.
            try {
                if (xml != null) {
                    xml.close();
                }
                if (html != null) {
                    html.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Log text is free text, so &, < and quotes are written as entities in both formats.
     */
    private static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            ArrayList<Uri> uris = new ArrayList<>();
            // getUriForFile only resolves these files when the authority matches a provider
            // declared for the app whose paths cover the external cache dir; otherwise it throws.
            if (exportXml)
                uris.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", xmlFile));
            if (exportHtml)
                uris.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", htmlFile));

            // The export title plus the log list's title, used by sendEmail for the message.
            String subject = title + " / " + activity.getString(R.string.log_title_list);
            AquariumUtils.sendEmail(activity, subject, subject, uris);
        }
    }
}
