package com.vellelin.snail.adp.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Dates and times as text in a given pattern.
 */
public class DateUtil {

    public static String getCurTimeStr(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    public static String getTodayStr(String pattern) {
        return getDateStr(LocalDate.now(), pattern);
    }

    public static String getDateStr(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Reads a date written in the pattern, e.g. "20211001" with "yyyyMMdd".
     */
    public static LocalDate parseDate(String date, String pattern) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Writes epoch milliseconds in the pattern, in the device's time zone.
     */
    public static String parseDate(long millis, String pattern) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern(pattern));
    }
}
