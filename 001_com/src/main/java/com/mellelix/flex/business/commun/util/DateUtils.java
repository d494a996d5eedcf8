package com.mellelix.flex.business.commun.util;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public class DateUtils
{

    private DateUtils()
    {
    }

    /**
     * Convertit un age en annees en un age en jours
     * @param years age en annees (-1 : age inconnu, reste -1)
     * @return l'age en jours
     */
    public static int yearsToDays(int years)
    {
        if(years < 0)
            return years;
        return years * 365;
    }

    /**
     * Retourne le nombre de jours complets entre deux dates, quel que soit leur ordre
     * @param date1 premiere date
     * @param date2 seconde date
     * @return le nombre de jours (positif)
     */
    public static int getDaysBetween(Calendar date1, Calendar date2)
    {
        return (int)Math.abs(ChronoUnit.DAYS.between(toLocalDate(date1), toLocalDate(date2)));
    }

    private static LocalDate toLocalDate(Calendar date)
    {
        return LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }
}
