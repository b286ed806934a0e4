package com.intel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper of both parts: finds and drives the Swing windows that the programs open. */
public class Gui {
    public static final long TIMEOUT = 20000;

    /** Runs on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs on the event thread without waiting, for actions that open a modal dialog. */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    public static <T> T await(String what, Supplier<T> s) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            T t = s.get();
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        await(what, () -> condition.getAsBoolean());
    }

    /** The showing window whose title contains the text. */
    public static Window window(String title) {
        return await("window " + title, () -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame)w).getTitle() : w instanceof Dialog ? ((Dialog)w).getTitle() : null;
                if (w.isShowing() && t != null && t.contains(title))
                    return w;
            }
            return null;
        });
    }

    public static boolean anyDisplayable() {
        for (Window w : Window.getWindows())
            if (w.isDisplayable())
                return true;
        return false;
    }

    public static void closeAll() throws Exception {
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** The first component of the type in the tree, menus' items included, that passes the test. */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        Component[] children = root instanceof JMenu ? ((JMenu)root).getMenuComponents()
            : root instanceof Container ? ((Container)root).getComponents() : new Component[0];
        for (Component c : children) {
            T found = find(c, type, test);
            if (found != null)
                return found;
        }
        return null;
    }

    public static AbstractButton button(Component root, String text) {
        AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
        if (b == null)
            throw new AssertionError("no button or menu item " + text);
        return b;
    }

    /** Clicks a button or menu item on the event thread without waiting. */
    public static void click(Component root, String text) {
        AbstractButton b = button(root, text);
        later(() -> b.doClick());
    }

    /** Waits for an option pane dialog, answers it with the button and returns its message. */
    public static String answer(String title, String buttonText) {
        Window dialog = window(title);
        String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
        click(dialog, buttonText);
        waitFor("dialog " + title + " closed", () -> !dialog.isShowing());
        return message;
    }

    /** Types into an input dialog and presses OK. */
    public static void input(String title, String text) throws Exception {
        Window dialog = window(title);
        onEdt(() -> find(dialog, JTextField.class, f -> true).setText(text));
        answer(title, "OK");
    }

    /** Copies what is printed on standard output while it runs. */
    public static ByteArrayOutputStream captureOut() {
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(int b) { copy.write(b); out.write(b); }
        }, true));
        return copy;
    }
}
