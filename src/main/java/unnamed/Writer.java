/*
 * A single-method callback that writes a PdfDocumentModel through a PdfOutputWriter.
 */
package unnamed;

public interface Writer {
    public void write(PdfOutputWriter pdfWriter, PdfDocumentModel document);
}
