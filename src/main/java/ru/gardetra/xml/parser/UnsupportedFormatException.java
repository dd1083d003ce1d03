/*
 * Checked exception signalling an unsupported format, offering the four standard Exception
 * constructor forms.
 */
package ru.gardetra.xml.parser;

public class UnsupportedFormatException extends Exception{
    public UnsupportedFormatException() {
        super();
    }

    public UnsupportedFormatException(String message) {
        super(message);
    }

    public UnsupportedFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedFormatException(Throwable cause) {
        super(cause);
    }
}
