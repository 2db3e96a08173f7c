package com.solravo.coordlib.util;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.DeformRefLatEnum;
import com.solravo.coordlib.enums.EllipsoidDeformEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinatePair;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.model.FourParaResult;
import com.solravo.coordlib.model.HFitParaResult;
import com.solravo.coordlib.model.PlaneTgoParaResult;
import com.solravo.coordlib.model.SevenParaResult;
import com.solravo.coordlib.proj4j.InvalidValueException;
import com.solravo.coordlib.proj4j.ProjCoordinate;
import com.solravo.coordlib.proj4j.ProjectionException;
import com.solravo.coordlib.proj4j.proj.TransverseMercatorProjection;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CoorConverterTest {

    /** A 3° Gauss-Krüger system on CGCS2000, central meridian 116°E, as the point-correction samples use. */
    private static CoordinateSystem gauss116() {
        CoordinateSystem cs = new CoordinateSystem();
        cs.setEllipsoid(EllipsoidEnum.CGCS2000);
        cs.setProjection(ProjectionEnum.GAUSS);
        cs.centLng = 116;
        cs.falseE = 500000;
        return cs;
    }

    private static double dms(double dmsDouble) {
        return Math.toDegrees(CoordUtil.dmsStringToRadian(Double.toString(dmsDouble), false));
    }

    /** The three sample pairs of the point-correction screen's debug long press. */
    private static List<BlhCoordinatePair> samplePairs() {
        return new ArrayList<>(Arrays.asList(
                new BlhCoordinatePair("", new Blh(dms(29.2222341657), dms(116.0450543619), -65.3234),
                        new Coordinate(3250655.977, 507769.985, 49.082)),
                new BlhCoordinatePair("", new Blh(dms(29.2208211327), dms(116.0452386143), -74.3303),
                        new Coordinate(3250220.9412, 507819.9756, 40.086)),
                new BlhCoordinatePair("", new Blh(dms(29.2100500849), dms(116.0127564674), -80.0736),
                        new Coordinate(3248133.6936, 502296.3579, 34.57))));
    }

    /** Pairs whose local side is what the given system makes of the positions. */
    private static List<BlhCoordinatePair> pairsThrough(CoordinateSystem cs, double[][] positions) {
        List<BlhCoordinatePair> pairs = new ArrayList<>();
        for (double[] p : positions) {
            Blh blh = new Blh(p[0], p[1], p[2]);
            pairs.add(new BlhCoordinatePair("", blh, CoorConverter.blh2Xyz(cs, blh)));
        }
        return pairs;
    }

    private static final double[][] WIDE = {
            {29.0, 115.2, 30}, {29.9, 116.9, 80}, {30.6, 115.6, 10}, {29.4, 116.5, 150}, {30.2, 116.2, 60}, {29.7, 115.8, 5}};

    @Test
    public void gaussKrugerRoundTripThroughTheWholeChain() {
        CoordinateSystem cs = gauss116();
        cs.centLng = 117;
        cs.projAlt = 300;
        cs.setEllipsoidDeform(EllipsoidDeformEnum.KEEP_FLATTENING);
        cs.deformRefLat = DeformRefLatEnum.CURRENT_LAT;
        cs.datum = DatumEnum.STRICT;
        cs.sevenDx = -85.3;
        cs.sevenDy = 120.7;
        cs.sevenDz = 60.1;
        cs.sevenRx = 1.5;
        cs.sevenRy = -2.25;
        cs.sevenRz = 3.1;
        cs.sevenPpm = -4.2;
        cs.grid = GridEnum.TGO;
        cs.tgoBaseX = 3300000;
        cs.tgoBaseY = 480000;
        cs.tgoDx = 12.5;
        cs.tgoDy = -7.25;
        cs.tgoRot = 0.0130;
        cs.tgoScl = 1.00002;
        cs.hFitting = HFittingEnum.CURVE;
        cs.hFitA0 = 11.2;
        cs.hFitA1 = 1e-5;
        cs.hFitA3 = 1e-11;
        cs.hFitN = 3300000;
        cs.hFitE = 480000;
        cs.correctN = 0.12;
        cs.correctE = -0.07;
        cs.correctH = 0.03;
        Blh blh = new Blh(29.8123456789, 116.6543210987, 42.5);

        Coordinate grid = CoorConverter.blh2Xyz(cs, blh);
        Blh back = CoorConverter.xyz2Blh(cs, 29, grid.getX(), grid.getY(), grid.getZ(), false);

        assertEquals(3300000, grid.getX(), 50000);
        assertEquals(468000, grid.getY(), 5000);
        assertEquals(blh.getLatitude(), back.getLatitude(), 1e-10);
        assertEquals(blh.getLongitude(), back.getLongitude(), 1e-10);
        assertEquals(blh.getAltitude(), back.getAltitude(), 1e-6);
    }

    @Test
    public void calc4ParaRecoversShiftRotationAndScale() {
        // The sample pairs themselves: a near-constant offset, so k ≈ 1, θ ≈ 0 and small residuals.
        List<BlhCoordinatePair> samples = samplePairs();
        FourParaResult sample = CoorConverter.calc4Para(gauss116(), samples);
        assertEquals(1, sample.getScale(), 2e-5);
        assertEquals(0, Math.toDegrees(sample.getRotate()) * 3600, 2);
        for (Coordinate residual : sample.getRmsList()) {
            assertTrue(Math.hypot(residual.getX(), residual.getY()) < 0.05);
        }

        // Known coordinates made from known parameters are fitted exactly, the unused pair aside.
        CoordinateSystem made = gauss116();
        made.grid = GridEnum.FOUR_PARA;
        made.fourDx = -1523.25;
        made.fourDy = 804.5;
        made.fourRot = 0.3015;
        made.fourScl = 1.000035;
        List<BlhCoordinatePair> pairs = new ArrayList<>();
        for (BlhCoordinatePair p : samples) {
            pairs.add(new BlhCoordinatePair("", p.getBlh(), CoorConverter.blh2Xyz(made, p.getBlh())));
        }
        pairs.add(new BlhCoordinatePair("", samples.get(0).getBlh(), new Coordinate(0, 0, 0), false, true));
        FourParaResult result = CoorConverter.calc4Para(gauss116(), pairs);
        assertEquals(-1523.25, result.getDx(), 1e-4);
        assertEquals(804.5, result.getDy(), 1e-4);
        assertEquals(CoordUtil.dmsStringToRadian("0.3015", false), result.getRotate(), 1e-11);
        assertEquals(1.000035, result.getScale(), 1e-11);
        assertEquals(4, result.getRmsList().size());
        assertNull(result.getRmsList().get(3));

        // The TGO form of the same fit maps the points alike.
        PlaneTgoParaResult tgo = CoorConverter.calcPlaneTgoPara(gauss116(), pairs);
        CoordinateSystem applied = gauss116();
        applied.grid = GridEnum.TGO;
        applied.tgoBaseX = tgo.getBaseX();
        applied.tgoBaseY = tgo.getBaseY();
        applied.tgoDx = tgo.getDx();
        applied.tgoDy = tgo.getDy();
        applied.tgoRot = Double.parseDouble(CoordUtil.radianToDmsDoubleString(tgo.getRotate(), 16, false));
        applied.tgoScl = tgo.getScale();
        Coordinate moved = CoorConverter.blh2Xyz(applied, pairs.get(2).getBlh());
        assertEquals(pairs.get(2).getCoordinate().getX(), moved.getX(), 1e-3);
        assertEquals(pairs.get(2).getCoordinate().getY(), moved.getY(), 1e-3);
    }

    @Test
    public void calc7ParaRecoversBursaAndStrictParameters() {
        for (DatumEnum model : new DatumEnum[]{DatumEnum.BURSA, DatumEnum.STRICT}) {
            CoordinateSystem made = gauss116();
            made.setEllipsoid(EllipsoidEnum.BEIJING54);
            made.datum = model;
            made.sevenDx = 35.2;
            made.sevenDy = -120.4;
            made.sevenDz = -60.8;
            made.sevenRx = 2.5;
            made.sevenRy = -1.75;
            made.sevenRz = 4.125;
            made.sevenPpm = 6.5;
            CoordinateSystem start = gauss116();
            start.setEllipsoid(EllipsoidEnum.BEIJING54);
            start.grid = GridEnum.FOUR_PARA;

            SevenParaResult result = CoorConverter.calc7Para(start, pairsThrough(made, WIDE), model);

            assertEquals(35.2, result.getDx(), 1e-3);
            assertEquals(-120.4, result.getDy(), 1e-3);
            assertEquals(-60.8, result.getDz(), 1e-3);
            assertEquals(2.5, result.getRx(), 1e-5);
            assertEquals(-1.75, result.getRy(), 1e-5);
            assertEquals(4.125, result.getRz(), 1e-5);
            assertEquals(6.5, result.getPpm(), 1e-5);
            assertEquals(WIDE.length, result.getRmsList().size());
            assertEquals(0, result.getRmsList().get(5).getZ(), 1e-4);
        }
    }

    @Test
    public void calcHFittingParaRecoversThePolynomialAndTgoSlopes() {
        CoordinateSystem made = gauss116();
        made.hFitting = HFittingEnum.CURVE;
        made.hFitA0 = 20.5;
        made.hFitA1 = 2e-5;
        made.hFitA2 = -3e-5;
        made.hFitA3 = 1e-10;
        made.hFitA4 = -2e-10;
        made.hFitA5 = 3e-10;
        made.hFitN = 3300000;
        made.hFitE = 500000;
        List<BlhCoordinatePair> pairs = pairsThrough(made, WIDE);
        CoordinateSystem cs = gauss116();

        cs.hFitting = HFittingEnum.CURVE;
        HFitParaResult curve = CoorConverter.calcHFittingPara(cs, pairs);
        CoordinateSystem applied = gauss116();
        applied.hFitting = HFittingEnum.CURVE;
        applied.hFitA0 = curve.gethFitA0();
        applied.hFitA1 = curve.gethFitA1();
        applied.hFitA2 = curve.gethFitA2();
        applied.hFitA3 = curve.gethFitA3();
        applied.hFitA4 = curve.gethFitA4();
        applied.hFitA5 = curve.gethFitA5();
        applied.hFitN = curve.gethFitN();
        applied.hFitE = curve.gethFitE();
        Blh probe = new Blh(29.5, 116.1, 0);
        assertEquals(CoorConverter.blh2Xyz(made, probe).getZ(), CoorConverter.blh2Xyz(applied, probe).getZ(), 1e-5);
        assertEquals(0, curve.getRmsList().get(2).getX(), 1e-6);

        // A plane and its TGO form agree on the slopes (TGO in ppm).
        made.hFitting = HFittingEnum.PLANE;
        made.hFitA3 = 0;
        made.hFitA4 = 0;
        made.hFitA5 = 0;
        pairs = pairsThrough(made, WIDE);
        cs.hFitting = HFittingEnum.PLANE;
        HFitParaResult plane = CoorConverter.calcHFittingPara(cs, pairs);
        assertEquals(2e-5, plane.gethFitA1(), 1e-12);
        assertEquals(-3e-5, plane.gethFitA2(), 1e-12);
        cs.hFitting = HFittingEnum.TGO;
        HFitParaResult tgo = CoorConverter.calcHFittingPara(cs, pairs);
        assertEquals(HFittingEnum.TGO, tgo.gethFitType());
        assertEquals(20, tgo.gethFitNorthSlope(), 1e-6);
        assertEquals(-30, tgo.gethFitEastSlope(), 1e-6);
        assertEquals(plane.gethFitA0(), tgo.gethFitHdConstant(), 1e-9);

        // A fixed correction is the mean difference, with per-pair residuals.
        cs.hFitting = HFittingEnum.FIX;
        HFitParaResult fix = CoorConverter.calcHFittingPara(cs, samplePairs());
        assertEquals(114.488, fix.gethFitA0(), 0.01);
        assertEquals(0, fix.getRmsList().get(0).getX() + fix.getRmsList().get(1).getX() + fix.getRmsList().get(2).getX(), 1e-9);
    }

    @Test
    public void solversRefuseTooFewPairsAndBadInput() {
        CoordinateSystem cs = gauss116();
        List<BlhCoordinatePair> samples = samplePairs();
        List<BlhCoordinatePair> noneHorizontal = new ArrayList<>();
        for (BlhCoordinatePair p : samples) {
            noneHorizontal.add(new BlhCoordinatePair("", p.getBlh(), p.getCoordinate(), false, true));
        }
        assertNull(CoorConverter.calc4Para(cs, noneHorizontal));
        assertNull(CoorConverter.calcPlaneTgoPara(cs, noneHorizontal));
        cs.hFitting = HFittingEnum.CURVE;
        assertNull(CoorConverter.calcHFittingPara(cs, samples));
        cs.hFitting = HFittingEnum.PLANE;
        assertNull(CoorConverter.calcHFittingPara(cs, samples.subList(0, 2)));
        assertNull(CoorConverter.calc7Para(cs, samples.subList(0, 2), DatumEnum.BURSA));

        // One pair gives a shift only.
        FourParaResult one = CoorConverter.calc4Para(cs, samples.subList(0, 1));
        assertEquals(1, one.getScale(), 0);
        assertEquals(0, one.getRotate(), 0);

        // Three pairs at one place fix no rotation.
        List<BlhCoordinatePair> same = pairsThrough(cs, new double[][]{{29.5, 116.0, 0}, {29.5, 116.0, 0}, {29.5, 116.0, 0}});
        assertThrows(InvalidValueException.class, () -> CoorConverter.calc7Para(gauss116(), same, DatumEnum.STRICT));

        List<BlhCoordinatePair> badLatitude = samplePairs();
        badLatitude.add(new BlhCoordinatePair("", new Blh(95, 116, 0), new Coordinate(0, 0, 0)));
        assertThrows(ProjectionException.class, () -> CoorConverter.calc4Para(gauss116(), badLatitude));
        assertNull(CoorConverter.blh2Xyz(gauss116(), new Blh(Double.NaN, 116, 0)));

        assertFalse(TransverseMercatorProjection.getZoneFromNearestMeridianEx(Double.POSITIVE_INFINITY).isValid());
        assertEquals(50, TransverseMercatorProjection.getZoneFromNearestMeridianEx(Math.toRadians(116.4)).getValue());
    }

    @Test
    public void resectionFitFindsTheStation() {
        // Station at (1000, 2000, 50) with its horizontal circle turned by 30°; targets at known points.
        double rotate = Math.toRadians(30);
        double[][] known = {{1100, 2000, 52}, {1000, 2150, 48.5}, {900, 1900, 55}};
        List<CoordinatePair> pairs = new ArrayList<>();
        for (double[] k : known) {
            double n = k[0] - 1000;
            double e = k[1] - 2000;
            CoordinatePair pair = new CoordinatePair();
            pair.setCoordinate1(new Coordinate(n * Math.cos(rotate) + e * Math.sin(rotate),
                    -n * Math.sin(rotate) + e * Math.cos(rotate), k[2] - 50));
            pair.setCoordinate2(new Coordinate("K", k[0], k[1], k[2]));
            pairs.add(pair);
        }
        FourParaResult fit = CoorConverter.calcStrictDxDyRzPara(pairs);
        Coordinate station = CoorConverter.transByStrictDxDyRzPara(new Coordinate(), fit);

        assertEquals(1000, station.getX(), 1e-8);
        assertEquals(2000, station.getY(), 1e-8);
        assertEquals(rotate, fit.getRotate(), 1e-12);
        assertEquals(3, fit.getRmsList().size());
        assertEquals(0, fit.getMdx(), 1e-8);
        assertEquals(50, CoorConverter.calcHdAverage(pairs, new Coordinate()), 1e-9);
        assertNull(CoorConverter.calcStrictDxDyRzPara(new ArrayList<>()));
    }

    @Test
    public void wgs84EcefToBlh() {
        Blh blh = CoorConverter.W84XYZ_W84BLH(new ProjCoordinate(-2445598.6768, 4996345.8042, 3110031.7611));
        assertEquals(dms(29.2222341657), blh.getLatitude(), 1e-8);
        assertEquals(dms(116.0450543619), blh.getLongitude(), 1e-8);
        assertEquals(100, blh.getAltitude(), 1e-3);
    }
}
