/*
 * Builds a one-page A4 PDF agreement for a single video form and returns the file it wrote.
 * create() gets a new file for the form id from StorageHelper, binds an iText Document to a
 * PdfWriter on that file, and adds author and creator metadata before addFormPage lays out the
 * page. The page holds the title, the agreement text, the customer name over a gray label, a
 * signature row with an optional image, an optional spouse block, the address and today's date. If
 * any step throws, the partial file is deleted, the error is logged and null is returned, so
 * callers must check for null.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.melrerix.data.R;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreatePdfHelper {

    /**
     * Referenced through the class name, the size constants declared below are compile-time
     * constants and are inlined here, so these fonts get 12 and 16 points even though the
     * constants are declared after them.
     */
    private final static Font MAIN_FONT = new Font(Font.FontFamily.TIMES_ROMAN, CreatePdfHelper.MAIN_FONT_SIZE,
            Font.NORMAL, BaseColor.BLACK);
    private final static Font MAIN_FONT_GRAY = new Font(Font.FontFamily.TIMES_ROMAN, CreatePdfHelper.MAIN_FONT_SIZE,
            Font.NORMAL, BaseColor.GRAY);
    private final static Font TITLE_FONT = new Font(Font.FontFamily.TIMES_ROMAN, CreatePdfHelper.TITLE_FONT_SIZE,
            Font.NORMAL, BaseColor.BLACK);
    private static final int MAIN_FONT_SIZE = 12;
    private static final int TITLE_FONT_SIZE = 16;
    /**
     * Width and height in points that every signature image is scaled to, regardless of its
     * original size.
     */
    private static final int SIGNATURE_IMAGE_SIZE = 40;

    private Context mContext;
    private DBVideoForm mVideoForm;

    public CreatePdfHelper(Context context, DBVideoForm videoForm) {
        mContext = context;
        mVideoForm = videoForm;
    }

    /**
     * Create PDF document with customer agreement data
     *
     * @return PDF document file
     */
    public File create() {
        // Each call asks StorageHelper for a fresh file tied to this form id, which the PdfWriter
        // then fills.
        File pdfAgreementFile = StorageHelper.get(mContext).getNewAgreementFile(mVideoForm.getFormId());

        Document document = new Document(PageSize.A4);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(pdfAgreementFile);
            // The writer must be bound to the document before open(), because it is the writer
            // that turns the elements added to the document into PDF bytes.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, fileOutputStream);

            document.open();

            //meta data
            addMetaData(document);

            //page with agreement text and signature
            addFormPage(document, pdfWriter);

            // Closing the document finishes the PDF and writes the pages out through the writer to
            // the file.
            document.close();


            return pdfAgreementFile;

        } catch (Exception e) {
            // The stream is closed first so that the partially written file can then be deleted.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            pdfAgreementFile.delete();
            Crashlytics.Companion.logException(new Throwable("Create PDF. "
                    + "Exception - " + e.getLocalizedMessage()));

            return null;
        }

    }

    private void addMetaData(Document document) {
        document.addAuthor("DVS Android App");
        document.addCreator("DVS Android App");
    }

    /**
     * With no form nothing is added, and create() still closes the document and returns the file.
     */
    private void addFormPage(Document document, PdfWriter pdfWriter) throws DocumentException {
        if (mVideoForm == null) return;

        Resources res = mContext.getResources();

        // customerContact stays null when the form has no recipient; each later use then puts in
        // an empty string or skips the spouse block.
        DBCustomerContact customerContact = null;
        if (mVideoForm != null && mVideoForm.getRecipientInfo() != null)
            customerContact = mVideoForm.getRecipientInfo();


        Paragraph paragraph = new Paragraph(mVideoForm.getAgreementTitle(mContext), TITLE_FONT);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);

        document.add(new Chunk(Chunk.NEWLINE));

        document.add(new Paragraph(mVideoForm.getAgreementText(mContext), MAIN_FONT));

        document.add(new Chunk(Chunk.NEWLINE));

        // A 0.8 pt black rule at 50% of the line width, left-aligned and drawn 6 pt below the
        // baseline so it underlines the name; the same object is reused for the spouse name.
        LineSeparator line = new LineSeparator(0.8f, 50f, BaseColor.BLACK, 0, -6);
        Paragraph paragraphCustomerName = new Paragraph(customerContact != null ? customerContact.getFullName() : "", MAIN_FONT);
        paragraphCustomerName.add(line);
        document.add(paragraphCustomerName);

        document.add(new Paragraph(res.getString(R.string.label_agreement_customer_name), MAIN_FONT_GRAY));

        document.add(new Chunk(Chunk.NEWLINE));

        // The label chunk and the indented signature paragraph share one paragraph, so the
        // signature follows the label.
        Paragraph paragraph2 = new Paragraph();
        paragraph2.add(new Chunk(res.getString(R.string.label_agreement_signature), MAIN_FONT));
        paragraph2.add(createSignatureImageParagraph(customerContact != null
                ? customerContact.getCustomerSignatureFilePath()
                : ""));
        document.add(paragraph2);

        document.add(new Chunk(Chunk.NEWLINE));

        // The spouse name, label and signature are added only when the contact has a non-empty
        // spouse name.
        if (customerContact != null && !TextUtils.isEmpty(customerContact.getSpouseName())) {
            Paragraph paragraphSpouseName = new Paragraph(customerContact.getSpouseName(), MAIN_FONT);
            paragraphSpouseName.add(line);
            document.add(paragraphSpouseName);
            document.add(new Paragraph(res.getString(R.string.label_agreement_spouse_name), MAIN_FONT_GRAY));

            document.add(new Chunk(Chunk.NEWLINE));

            Paragraph paragraph3 = new Paragraph();
            paragraph3.add(new Chunk(res.getString(R.string.label_agreement_signature), MAIN_FONT));
            paragraph3.add(createSignatureImageParagraph(customerContact.getSpouseSignatureFilePath()));
            document.add(paragraph3);

            document.add(new Chunk(Chunk.NEWLINE));
        }

        // Without a contact the line shows just the label followed by a space.
        String customerAddress = customerContact != null ? customerContact.getFullAddress() : "";
        Paragraph paragraphCustomerAddress = new Paragraph(res.getString(R.string.label_agreement_residing_in)
                + " "
                + customerAddress, MAIN_FONT);
        document.add(paragraphCustomerAddress);

        // The date is the moment the PDF is generated, not a date stored on the form.
        Paragraph paragraphAgreementDate = new Paragraph(res.getString(R.string.label_agreement_date)
                + " "
                + getStringDateFromMilliseconds(new Date().getTime()), MAIN_FONT);
        document.add(paragraphAgreementDate);
    }

    /**
     * Create signature image paragraph to add in document
     *
     * @param imageFilePath path to signature image file
     * @return Paragraph contains signature image
     */
    private Paragraph createSignatureImageParagraph(String imageFilePath) {
        Paragraph paragraph = new Paragraph();
        // A 25% width rule on the baseline gives a signature line even when there is no image or
        // it fails to load.
        LineSeparator line = new LineSeparator(0.8f, 25f, BaseColor.BLACK, 0, 0);

        paragraph.add(line);
        if (!TextUtils.isEmpty(imageFilePath)) {
            Image signatureImage;
            try {
                signatureImage = Image.getInstance(imageFilePath);
                signatureImage.scaleAbsolute(SIGNATURE_IMAGE_SIZE, SIGNATURE_IMAGE_SIZE);
                // The image chunk is shifted 25 pt to the right of the rule's start, with no
                // vertical offset.
                paragraph.add(new Chunk(signatureImage, 25, 0f));
            } catch (IOException e) {
                // A failed image load is only logged, so the paragraph keeps just the rule and the
                // PDF is still created.
                Crashlytics.Companion.logException(new Throwable("Create PDF. "
                        + "Add signature image IOException: " + e.getLocalizedMessage()));
            } catch (BadElementException e) {
                Crashlytics.Companion.logException(new Throwable("Create PDF. "
                        + "Add signature image BadElementException: " + e.getLocalizedMessage()));
            }
        }
        // The whole signature paragraph is indented 50 pt from the left margin.
        paragraph.setIndentationLeft(50);

        return paragraph;
    }

    private String getStringDateFromMilliseconds(long dateMilliseconds) {
        // Zero gives an empty string; the only caller here passes the current time, so it always
        // gets a formatted date.
        if (dateMilliseconds == 0) return "";

        Date date = new Date(dateMilliseconds);
        // Two-digit month, day and year separated by slashes, formatted in the device's default
        // time zone.
        DateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        return formatter.format(date);
    }

}
