package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// Stand-in for android-pdf-viewer's PDFView, with no PDF renderer: fromFile(...)...load() records the options,
// checks that the file starts with "%PDF" and shows the file's name, or on the invalid-page colour that it
// could not be opened.
public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        /**
         * These options and the password are only stored and change nothing that load() shows,
         * whereas the library applies them when rendering.
         */
        private boolean swipe, horizontal, doubletap, annotations, antialiasing;
        private int defaultPage, spacing, invalidPageColor = Color.WHITE;
        private String password;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletap = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** No scroll handle is drawn by this stand-in (the app passes null). */
        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator invalidPageColor(int color) {
            invalidPageColor = color;
            return this;
        }

        /**
         * Runs on the calling thread and renders no pages, while the library decodes the document
         * in a background task.
         */
        public void load() {
            byte[] start = new byte[4];
            boolean pdf;
            try (FileInputStream in = new FileInputStream(file)) {
                pdf = in.read(start) == 4 && new String(start, "US-ASCII").equals("%PDF");
            } catch (IOException e) {
                pdf = false;
            }
            if (pdf) {
                setTextColor(Color.WHITE);
                setText(file.getName());
            } else {
                setBackgroundColor(invalidPageColor);
                setTextColor(Color.BLACK);
                setText("No se pudo abrir " + file.getName());
            }
        }
    }
}
