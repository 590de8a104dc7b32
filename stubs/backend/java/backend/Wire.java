/*
 * Stand-in for the hotelapp backend server (not available): wire conventions shared by the
 * handlers of its replacement. JDK only.
 */
package backend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Error objects ({exceptionCode, exceptionMessage}), timestamps (epoch milliseconds at 00:00 UTC
 * of a day) and the request date forms ("MM/dd/yyyy", epoch milliseconds or ISO).
 */
public final class Wire {
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private Wire() {
    }

    /** A family L/E error object; the code is never null. */
    public static Map<String, Object> error(int code, String message) {
        return Json.obj("exceptionCode", code, "exceptionMessage", message);
    }

    /** An answer that ends a handler early: the server sends it as the response. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final Map<String, Object> answer;

        public Failure(Map<String, Object> answer) {
            super(String.valueOf(answer), null, false, false);
            this.answer = answer;
        }
    }

    /** A family L/E error to throw. */
    public static Failure fail(int code, String message) {
        return new Failure(error(code, message));
    }

    /** A family R answer. */
    public static Map<String, Object> status(boolean ok, String message) {
        Map<String, Object> answer = Json.obj("status", ok);
        if (message != null) {
            answer.put("message", message);
        }
        return answer;
    }

    public static Long ts(LocalDate day) {
        return day == null ? null : day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    public static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    /** Reads a request date, or null when absent or malformed. */
    public static LocalDate date(Object value) {
        if (value instanceof Number) {
            return java.time.Instant.ofEpochMilli(((Number) value).longValue()).atZone(ZoneOffset.UTC).toLocalDate();
        }
        String s = Request.asString(value);
        if (s == null) {
            return null;
        }
        try {
            if (s.matches("\\d{9,}")) {
                return date(Long.parseLong(s));
            }
            return s.contains("/") ? LocalDate.parse(s.trim(), US_DATE) : LocalDate.parse(s.trim().substring(0, 10));
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            return null;
        }
    }
}
