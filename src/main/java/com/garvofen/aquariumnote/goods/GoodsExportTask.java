/*
 * Writes a list of goods items to an XML file, an HTML table file or both in the activity's
 * external cache directory on a background thread, then hands the written files to an email. The
 * constructor stores the activity, the items and the two format flags. doInBackground makes one
 * pass over the items and writes the header, one entry per item and the footer for each enabled
 * format. It keeps the created File objects in fields that onPostExecute reads later to build
 * content URIs. An email is sent only when the background pass returned true.
 */
package com.garvofen.aquariumnote.goods;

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
import java.util.Iterator;

class GoodsExportTask  extends AsyncTask<Void, Void, Boolean>
{
    Activity activity;
    ArrayList<GoodsItem> goods;
    String title;
    Boolean exportHtml, exportXml;

    /**
     * Set only in doInBackground for the formats that are enabled, and read in onPostExecute under
     * the same flags, so a disabled format's field is never used.
     */
    File xmlFile, htmlFile;

    public GoodsExportTask(Activity activity, ArrayList<GoodsItem> goods, String title, Boolean exportHtml, Boolean exportXml)
    {
        this.activity = activity;
        this.goods = goods;
        this.title = title;
        this.exportHtml = exportHtml;
        this.exportXml = exportXml;
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        // Declared outside the try so the finally block can close whichever writers were actually
        // opened; null means that format was not opened.
        OutputStreamWriter osw = null, html = null;

        try
        {
            if (exportXml)
            {
                xmlFile = new File(activity.getExternalCacheDir(), "goods.xml");
                osw = new OutputStreamWriter(new FileOutputStream(xmlFile));
                osw.write("<?xml version=\"1.0\"?>\n");
                osw.write("<GoodsList>\n");
            }

            if (exportHtml)
            {
                htmlFile = new File(activity.getExternalCacheDir(), "goods.html");
                html = new OutputStreamWriter(new FileOutputStream(htmlFile));
                Calendar now = Calendar.getInstance();

                html.write("<!DOCTYPE html>\n<html>\n\n<head>\n<meta charset=\"UTF-8\">\n<style>\n#header1\n{\n\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n\tfont-size: 24px;\n\tcolor: #039;\n}\n#header2\n{\n\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n\tfont-size: 16px;\n\tcolor: #039;\n}\n#hor-minimalist-b\n{\n\tfont-family: \"Lucida Sans Unicode\", \"Lucida Grande\", Sans-Serif;\n\tfont-size: 12px;\n\tbackground: #fff;\n\tmargin: 45px;\n\twidth: 480px;\n\tborder-collapse: collapse;\n\ttext-align: center;\n}\n#hor-minimalist-b th\n{\n\tfont-size: 14px;\n\tfont-weight: normal;\n\tcolor: #039;\n\tpadding: 10px 8px;\n\tborder-bottom: 2px solid #6678b1;\n}\n#hor-minimalist-b td\n{\n\tborder-bottom: 1px solid #ccc;\n\tcolor: #669;\n\tpadding: 6px 8px;\n}\n#hor-minimalist-b tbody tr:hover td\n{\n\tcolor: #009;\n}</style>\n</head>\n\n<body>\n\n<table id=\"hor-minimalist-b\" style=\"width:90%\">\n");
                html.write("<h1 id=\"header1\"><center>" + activity.getString(R.string.goods) + "</center></h1>");
                html.write("<p><h2 id=\"header2\"><center>" + AquariumUtils.formatDateAdaptive(now) + "</center></h2>");

                html.write("<thead><tr>\n<th scope=\"col\">" + activity.getString(R.string.name) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.date) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.aquarium) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.type) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.price) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.quantity) + "</th>\n<th scope=\"col\">" + activity.getString(R.string.notes) + "</th>\n</tr></thead><tbody>");
            }

            // Both formats share this single loop, so each item's total price is computed once and
            // written to every enabled output.
            Iterator iterator = goods.iterator();

            while (iterator.hasNext())
            {
                GoodsItem goodsItem = (GoodsItem)iterator.next();
                double totalPrice;

                // When the "key_unit_price" preference is true, the stored price is treated as a
                // per-unit price and multiplied by the quantity; a quantity of 0 counts as 1. For
                // example, price 2.5 with quantity 4 gives 10.0, and with quantity 0 gives 2.5.
                // Otherwise the stored price is used as is.
                if (AppGlobals.preferences.getBoolean("key_unit_price", false))
                {
                    int quantity = (goodsItem.getQuantity() == 0) ? 1 : goodsItem.getQuantity();
                    totalPrice = goodsItem.getPrice() * quantity;
                }
                else
                {
                    totalPrice = goodsItem.getPrice();
                }

                if (exportXml)
                {
                    // Text fields pass through TextUtils.htmlEncode so characters such as & and <
                    // do not break the markup. The Price element holds the total computed above,
                    // while Quantity holds the raw stored value, including 0.
                    osw.write("	<Goods>\n		<Name>" + TextUtils.htmlEncode(goodsItem.getName()) + "</Name>\n		<Date>" + AquariumUtils.formatDate(goodsItem.getDate()) + "</Date>\n		<Aquarium>" + TextUtils.htmlEncode(AquariumDatabase.getAquariumName(goodsItem.getAquariumId())) + "</Aquarium>\n		<Type>" + TextUtils.htmlEncode(goodsItem.getType()) + "</Type>\n		<Price>" + AquariumUtils.formatCurrency(true, totalPrice) + "</Price>\n		<Quantity>" + goodsItem.getQuantity() + "</Quantity>\n		<Notes>" + TextUtils.htmlEncode(goodsItem.getNotes()) + "</Notes>\n	</Goods>\n");
                }

                if (exportHtml)
                {
                    html.write("<tr>\n<td>" + TextUtils.htmlEncode(goodsItem.getName()) + "</td>\n<td>" + AquariumUtils.formatDate(goodsItem.getDate()) + "</td>\n<td>" + TextUtils.htmlEncode(AquariumDatabase.getAquariumName(goodsItem.getAquariumId())) + "</td>\n<td>" + TextUtils.htmlEncode(goodsItem.getType()) + "</td>\n<td>" + AquariumUtils.formatCurrency(true, totalPrice) + "</td>\n<td>" + goodsItem.getQuantity() + "</td>\n<td>" + TextUtils.htmlEncode(goodsItem.getNotes()) + "</td>\n</tr>");
                }
            }

            if (exportXml)
            {
                // The root element is closed only after every item has been written, and the
                // writer is flushed before the method returns.
                osw.write("</GoodsList>");
                osw.flush();
            }

            if (exportHtml)
            {
                html.write("</tbody></table></body></html>");
                html.flush();
            }

            // The finally block still runs after this return, so both writers are closed before
            // the result reaches onPostExecute.
            return true;
        }
        catch (Exception e)
        {
            // Any failure while opening or writing either file ends the pass here, and the method
            // falls through to return false, so no email is sent.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (osw != null)
                {
                    osw.close();
                }

                if (html != null)
                {
                    html.close();
                }
            }
            catch (IOException e)
            {
                // A failure while closing is only logged; if it happens after the return above,
                // the result stays true.
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Runs on the UI thread after doInBackground, and reads the file fields that
        // doInBackground assigned.
        if (result)
        {
            ArrayList<Uri> urilist = new ArrayList<>();
            if (exportXml)
                urilist.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", xmlFile));
            if (exportHtml)
                urilist.add(FileProvider.getUriForFile(activity, "com.garvofen.aquariumnote.fileprovider", htmlFile));

            // The same title-plus-goods string is passed twice, along with the list of attached
            // file URIs.
            AquariumUtils.sendEmail(activity, title + " / " + activity.getString(R.string.goods),
                    title + " / " + activity.getString(R.string.goods), urilist);
        }
    }
}
