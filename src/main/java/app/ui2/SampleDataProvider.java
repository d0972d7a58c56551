/*
 * Zero-argument action that gives onResult one fixed value chosen by the branch number. Branches 0
 * and 1 build IdentityScan records directly, 2 and 3 get a ScanResult by parsing a fixed
 * pipe-separated string, and the rest send booleans, fixed strings or null. The type sent differs
 * by branch, so the callback must accept what its branch sends.
 */
package app.ui2;

import id.scan.IdParser;
import id.scan.IdentityScan;
import id.scan.ScanResult;

public final class SampleDataProvider implements O5.a_2 {
    public final int branch;
    public final O5.c_2 onResult;


    /**
     * branch is stored as given; any value above 13 falls to the default and sends null, as 13
     * does.
     */
    public SampleDataProvider(O5.c_2 onResult, int branch) {
        this.branch = branch;
        this.onResult = onResult;
    }

    @Override
    public final Object a() {
        switch (this.branch) {
            case 0:
                this.onResult.invoke(new IdentityScan("Bilhete de Identidade (MZ)", "110104829104A", "Ana Exemplo", "Ana", "Exemplo", "2020-05-11", 6, "F", "Mozambique", null, null, ""));
                return kotlin.Unit.INSTANCE;
            case 1:
                this.onResult.invoke(new IdentityScan("Bilhete de Identidade (MZ)", "110100394812M", "Jorge Modelo", "Jorge", "Modelo", "1988-02-19", 38, "M", "Mozambique", null, null, ""));
                return kotlin.Unit.INSTANCE;
            case 2:
                // The result is forwarded only when non-null, so if parsing yields null onResult
                // is not called for this branch.
                ScanResult scanResult = IdParser.parse("SAMPLE|ZANELE|F|ZAF|9204142341089|14 Apr 1992|ZAF|CITIZEN|2021-05-10");
                if (scanResult != null) {
                    this.onResult.invoke(scanResult);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                ScanResult scanResult2 = IdParser.parse("EXAMPLE|LINDIWE|F|ZAF|6809031842089|03 Sep 1968|ZAF|CITIZEN|2019-02-12");
                if (scanResult2 != null) {
                    this.onResult.invoke(scanResult2);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                // Branches 4 to 10 send a Boolean, except 9, which sends a fixed text; 11 and 12
                // send fixed two-letter strings.
                this.onResult.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.onResult.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.onResult.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.onResult.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.onResult.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.onResult.invoke("adjust_paeds_paracetamol");
                return kotlin.Unit.INSTANCE;
            case 10:
                this.onResult.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.onResult.invoke("pt");
                return kotlin.Unit.INSTANCE;
            case 12:
                this.onResult.invoke("en");
                return kotlin.Unit.INSTANCE;
            case 13:
                this.onResult.invoke(null);
                return kotlin.Unit.INSTANCE;
            default:
                this.onResult.invoke(null);
                return kotlin.Unit.INSTANCE;
        }
    }

}
