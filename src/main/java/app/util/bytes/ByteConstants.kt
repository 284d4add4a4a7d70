/*
 * Holds a fixed set of byte values as private, mutable fields of a class with no methods, so
 * nothing outside the class can read them.
 */
package app.util.bytes

class ByteConstants {

    private val  tag = ByteConstants::class.java.simpleName

    /**
     * Each field narrows an Int hex literal with toByte, so values above 0x7F become negative
     * bytes; for example, 0xF0 is stored as -16.
     */
    private var byteF0 = 0xF0.toByte()
    private var byteA1 = 0xA1.toByte()
    private var byteA2 = 0xA2.toByte()
    private var byteA3 = 0xA3.toByte()
    private var byteA4 = 0xA4.toByte()
    private var byteA5 = 0xA5.toByte()
    private var byteA6 = 0xA6.toByte()
    private var byteB0 = 0xB0.toByte()
    private var byteB1 = 0xB1.toByte()

    private var byteB2 = 0xB2.toByte()
    private var byteB3 = 0xB3.toByte()
    private var byteB4 = 0xB4.toByte()
    private var byteB5 = 0xB5.toByte()
    private var byteB6 = 0xB6.toByte()
    private var byteB7 = 0xB7.toByte()
    private var byteC0 = 0xC0.toByte()
    private var byteC1 = 0xC1.toByte()
    private var byteC2 = 0xC2.toByte()
    private var byteC3 = 0xC3.toByte()


    private var byteC4 = 0xC4.toByte()
    private var byteC5 = 0xC5.toByte()
    private var byteC6 = 0xC6.toByte()
    private var byteC7 = 0xC7.toByte()
    private var byteC8 = 0xC8.toByte()

}
