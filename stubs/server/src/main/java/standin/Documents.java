/*
 * Stand-in server (stubs/server): document conversion and file storage, for the app's document tools
 * (com.prilaria.library.OssConvert and AliyunConfig) and its upload client (stubs/java com.qiniu.library.Qiniu).
 *   POST /doc/upload   multipart: one or more files (any field names, kept in order), bucket (folder name)
 *        -> {"statusCode":200,"list":[key,...]}, key = files/doc/<bucket>/<id>.<ext of the sent file name>,
 *           stored in the Store and so served at https://<any host>/<key> (e.g. https://files.example/<key>).
 *   POST /doc/convert  form: source (a key or its URL; several comma-separated for pictures), target
 *        (txt, pdf, png, docx, xlsx) -> {"statusCode":200,"taskId":id}; 400 + message: unknown target, no source.
 *   GET  /doc/task?taskId=id -> {"statusCode":200,"status":"Running"|"Succeeded"|"Failed","userData":result key
 *        (Succeeded), "message":why (Failed)}; the conversion runs in the background, callers poll this.
 * Converting: the source's text is read (PDF: PDFBox; Word/Excel/PPT: Apache POI; HTML: jsoup; txt/csv as is)
 * and written into a file of the target type (txt; pdf: PDFBox pages; docx: a paragraph per line; xlsx: a row
 * per line, tab-separated cells). png is a drawn page: a PDF's first page, else the text's PDF page rendered.
 * Pictures: pdf = one page each, docx/xlsx = the pictures placed in, png = the first one, txt = their
 * names and sizes (no text reading from pictures). A source that can't be read fails the task.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

final class Documents extends Service {
    private static final Set<String> TARGETS = Set.of("txt", "pdf", "png", "docx", "xlsx");
    private static final Set<String> PICTURES = Set.of("jpg", "jpeg", "png", "bmp", "gif");
    /** Fonts for PDF text, first found wins; without one, Helvetica (characters it lacks become '?'). */
    private static final String[] FONTS = {"/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"};

    private final Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    Documents(Store store) {
        super(store);
    }

    @Override
    void serve(Req r) throws Exception {
        switch (r.path) {
            case "/doc/upload": {
                String bucket = r.param("bucket").replaceAll("[^A-Za-z0-9_-]", "");
                JsonArray keys = new JsonArray();
                for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                    String relative = "doc/" + (bucket.isEmpty() ? "in" : bucket) + "/" + newId() + "." + extension(r.fileNames.get(file.getKey()), "bin");
                    store.write(relative, file.getValue());
                    keys.add("files/" + relative);
                }
                if (keys.size() == 0) {
                    r.json(answer(400, "no file sent"));
                    return;
                }
                JsonObject answer = answer(200, "ok");
                answer.add("list", keys);
                r.json(answer);
                return;
            }
            case "/doc/convert": {
                String target = r.param("target").toLowerCase();
                List<Path> sources = new ArrayList<>();
                for (String source : r.param("source").split(",")) if (!source.isBlank()) sources.add(stored(source.trim()));
                if (!TARGETS.contains(target) || sources.isEmpty()) {
                    r.json(answer(400, sources.isEmpty() ? "no source" : "unknown target: " + target));
                    return;
                }
                String id = newId();
                tasks.put(id, status("Running"));
                worker.submit(() -> run(id, sources, target));
                JsonObject answer = answer(200, "ok");
                answer.addProperty("taskId", id);
                r.json(answer);
                return;
            }
            case "/doc/task": {
                JsonObject task = tasks.get(r.param("taskId"));
                r.json(task != null ? task : answer(404, "no such task: " + r.param("taskId")));
                return;
            }
            default:
                r.json(answer(404, "no such service: " + r.path));
        }
    }

    /** Converts, then replaces the task's "Running" answer by the outcome. */
    private void run(String id, List<Path> sources, String target) {
        JsonObject task;
        try {
            byte[] result = convert(sources, target);
            String relative = "doc/out/" + newId() + "." + target;
            store.write(relative, result);
            task = status("Succeeded");
            task.addProperty("userData", "files/" + relative);
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            task = status("Failed");
            task.addProperty("message", "cannot convert " + sources.get(0).getFileName() + ": " + e.getMessage());
        }
        tasks.put(id, task);
    }

    private static JsonObject status(String status) {
        JsonObject task = answer(200, "ok");
        task.addProperty("status", status);
        return task;
    }

    private byte[] convert(List<Path> sources, String target) throws Exception {
        for (Path source : sources) if (!Files.isRegularFile(source)) throw new IOException("no such file");
        String kind = extension(sources.get(0).toString(), "");
        if (PICTURES.contains(kind)) return pictures(sources, target);
        if (kind.equals("pdf") && target.equals("png")) {
            try (PDDocument pdf = PDDocument.load(sources.get(0).toFile())) {
                return Pictures.png(new PDFRenderer(pdf).renderImageWithDPI(0, 96));
            }
        }
        // Only the source's plain text is carried into the target. A conversion service that
        // renders the document keeps its layout, fonts, pictures and tables, and all of these are
        // lost here. A docx sent to pdf therefore comes back as plain 11pt lines, not a copy of
        // its pages.
        String text = text(sources.get(0), kind);
        switch (target) {
            case "txt":
                return text.getBytes(StandardCharsets.UTF_8);
            case "docx":
                try (XWPFDocument doc = new XWPFDocument()) {
                    for (String line : text.split("\n")) doc.createParagraph().createRun().setText(line);
                    return bytes(doc);
                }
            case "xlsx":
                try (XSSFWorkbook book = new XSSFWorkbook()) {
                    XSSFSheet sheet = book.createSheet();
                    String[] lines = text.split("\n");
                    for (int y = 0; y < lines.length; y++) {
                        XSSFRow row = sheet.createRow(y);
                        String[] cells = lines[y].split("\t");
                        for (int x = 0; x < cells.length; x++) row.createCell(x).setCellValue(cells[x]);
                    }
                    return bytes(book);
                }
            case "png":
                try (PDDocument pdf = PDDocument.load(textPdf(text))) {
                    return Pictures.png(new PDFRenderer(pdf).renderImageWithDPI(0, 96));
                }
            default:
                return textPdf(text);
        }
    }

    /** The text of a document, lines split by '\n'. */
    private static String text(Path source, String kind) throws Exception {
        byte[] data = Files.readAllBytes(source);
        switch (kind) {
            case "pdf":
                try (PDDocument pdf = PDDocument.load(data)) {
                    return new PDFTextStripper().getText(pdf).replace("\r", "");
                }
            case "html":
            case "htm":
                Document html = Jsoup.parse(new String(data, StandardCharsets.UTF_8));
                html.select("br,p,div,li,tr,h1,h2,h3,h4,h5,h6").before("\n");
                return html.body().wholeText().replaceAll("[ \t]*\r?\n\\s*", "\n").trim();
            case "txt":
            case "csv":
                return new String(data, StandardCharsets.UTF_8).replace("\r", "");
            default:
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(new ByteArrayInputStream(data))) {
                    return extractor.getText().replace("\r", "\n");
                }
        }
    }

    /** Text on A4 pages, 11pt, lines wrapped at the margins. */
    private static byte[] textPdf(String text) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDFont font = font(pdf);
            float size = 11, leading = 16, margin = 50, width = PDRectangle.A4.getWidth() - 2 * margin;
            List<String> lines = new ArrayList<>();
            for (String paragraph : text.replace("\t", "    ").split("\n")) {
                StringBuilder line = new StringBuilder();
                for (int at = 0; at < paragraph.length(); at = paragraph.offsetByCodePoints(at, 1)) {
                    String ch = new String(Character.toChars(paragraph.codePointAt(at)));
                    try {
                        font.encode(ch);
                    } catch (IllegalArgumentException e) {
                        ch = "?";
                    }
                    if (line.length() > 0 && font.getStringWidth(line + ch) / 1000 * size > width) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    line.append(ch);
                }
                lines.add(line.toString());
            }
            int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * margin) / leading);
            for (int first = 0; first < lines.size(); first += perPage) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream out = new PDPageContentStream(pdf, page)) {
                    out.beginText();
                    out.setFont(font, size);
                    out.setLeading(leading);
                    out.newLineAtOffset(margin, PDRectangle.A4.getHeight() - margin);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + perPage))) {
                        out.showText(line);
                        out.newLine();
                    }
                    out.endText();
                }
            }
            return bytes(pdf);
        }
    }

    private static PDFont font(PDDocument pdf) {
        for (String path : FONTS) {
            try {
                if (new File(path).isFile()) return PDType0Font.load(pdf, new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return PDType1Font.HELVETICA;
    }

    private static byte[] pictures(List<Path> sources, String target) throws Exception {
        List<BufferedImage> images = new ArrayList<>();
        List<byte[]> pngs = new ArrayList<>();
        for (Path source : sources) {
            BufferedImage img = Pictures.read(Files.readAllBytes(source));
            if (img == null) throw new IOException("not a readable picture: " + source.getFileName());
            images.add(img);
            pngs.add(Pictures.png(img));
        }
        switch (target) {
            case "png":
                return pngs.get(0);
            case "txt": {
                StringBuilder text = new StringBuilder();
                for (int n = 0; n < images.size(); n++) text.append(sources.get(n).getFileName()).append(' ')
                        .append(images.get(n).getWidth()).append('x').append(images.get(n).getHeight()).append('\n');
                return text.toString().getBytes(StandardCharsets.UTF_8);
            }
            case "docx":
                try (XWPFDocument doc = new XWPFDocument()) {
                    for (int n = 0; n < images.size(); n++) {
                        XWPFRun run = doc.createParagraph().createRun();
                        float scale = Math.min(1f, 450f / images.get(n).getWidth());
                        run.addPicture(new ByteArrayInputStream(pngs.get(n)), XWPFDocument.PICTURE_TYPE_PNG, "image" + n + ".png",
                                Units.toEMU(images.get(n).getWidth() * scale), Units.toEMU(images.get(n).getHeight() * scale));
                    }
                    return bytes(doc);
                }
            case "xlsx":
                try (XSSFWorkbook book = new XSSFWorkbook()) {
                    XSSFDrawing drawing = book.createSheet().createDrawingPatriarch();
                    for (int n = 0; n < images.size(); n++) {
                        int picture = book.addPicture(pngs.get(n), XSSFWorkbook.PICTURE_TYPE_PNG);
                        drawing.createPicture(new XSSFClientAnchor(0, 0, 0, 0, 0, n * 20, 8, n * 20 + 19), picture);
                    }
                    return bytes(book);
                }
            default:
                try (PDDocument pdf = new PDDocument()) {
                    for (BufferedImage img : images) {
                        PDPage page = new PDPage(new PDRectangle(img.getWidth(), img.getHeight()));
                        pdf.addPage(page);
                        PDImageXObject image = LosslessFactory.createFromImage(pdf, img);
                        try (PDPageContentStream out = new PDPageContentStream(pdf, page)) {
                            out.drawImage(image, 0, 0);
                        }
                    }
                    return bytes(pdf);
                }
        }
    }

    /** The stored file of a key ("files/doc/...") or of its URL; only files of this store. */
    private Path stored(String source) throws IOException {
        int at = source.indexOf("files/");
        Path file = store.root.resolve(at < 0 ? source : source.substring(at + 6)).normalize();
        if (!file.startsWith(store.root)) throw new IOException("not a stored file: " + source);
        return file;
    }

    private static byte[] bytes(Object document) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (document instanceof PDDocument) ((PDDocument) document).save(out);
        else if (document instanceof XWPFDocument) ((XWPFDocument) document).write(out);
        else ((XSSFWorkbook) document).write(out);
        return out.toByteArray();
    }

    private String newId() {
        return Long.toString(ids.incrementAndGet(), 36);
    }

    private static String extension(String name, String fallback) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        return ext.isEmpty() ? fallback : ext;
    }

    private static JsonObject answer(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        return o;
    }
}
