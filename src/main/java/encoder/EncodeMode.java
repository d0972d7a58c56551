/*
 * Eight encoding modes. Declaration order fixes the ordinals, from PAD_ENCODE at 0 through
 * ECI_ENCODE at 7.
 */
package encoder;

public enum EncodeMode {

    PAD_ENCODE,
    ASCII_ENCODE,
    C40_ENCODE,
    TEXT_ENCODE,
    ANSIX12_ENCODE,
    EDIFACT_ENCODE,
    BASE256_ENCODE,
    ECI_ENCODE
}
