/*
 * Checked exception with no fields of its own. Its four constructors pass the message and cause
 * unchanged to Exception, so getMessage and getCause behave as in the standard class.
 */
package com.mellelix.flex.entity.commun;

public class PrintingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PrintingException()
    {
        super();
    }

    public PrintingException(String message)
    {
        super(message);
    }

    public PrintingException(Throwable cause)
    {
        super(cause);
    }

    public PrintingException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
