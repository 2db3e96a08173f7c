/*
 * Converts positions between WGS84 latitude/longitude/height and a local north/east/height system,
 * and fits that system's parameters from control pairs. The public conversions call toLocal or
 * toWgs84, which run the stages in order through datum, rtcmShift, projection, fourParameter and
 * heightCorrection, and turn any runtime failure into null. Each solver first takes a gridOnly
 * copy so that only the stages before the one it estimates are applied. It then builds rows from
 * the projected pairs and solves them with PlaneFit or leastSquares. No state is kept between
 * calls: every projection and converter is rebuilt from the CoordinateSystem fields on each call.
 */
package com.solravo.coordlib.util;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.DeformRefLatEnum;
import com.solravo.coordlib.enums.EllipsoidDeformEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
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

import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.datum.Ellipsoid;
import org.locationtech.proj4j.datum.GeocentricConverter;
import org.locationtech.proj4j.proj.CassiniProjection;
import org.locationtech.proj4j.proj.LambertAzimuthalEqualAreaProjection;
import org.locationtech.proj4j.proj.LambertConformalConicProjection;
import org.locationtech.proj4j.proj.ObliqueMercatorProjection;
import org.locationtech.proj4j.proj.ObliqueStereographicAlternativeProjection;
import org.locationtech.proj4j.proj.Projection;
import org.locationtech.proj4j.proj.StereographicAzimuthalProjection;
import org.locationtech.proj4j.util.ProjectionMath;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between WGS84 and a local coordinate system, and the least-squares solvers of its
 * parameters. The map projections are proj4j's.
 * <p>
 * The chain from WGS84 latitude/longitude/height to local north/east/height:
 * <ol>
 * <li>WGS84 geodetic to earth-centred X/Y/Z;</li>
 * <li>datum transformation (coordinate frame rotation convention, as in RTCM 1021/1022):
 * X' = T + P + (1 + ppm·1e-6)·R·(X - P), with P the Molodensky-Badekas rotation point (zero for
 * the other models) and R = [[1, rz, -ry], [-rz, 1, rx], [ry, -rx, 1]], or for STRICT the exact
 * product R1(rx)·R2(ry)·R3(rz);</li>
 * <li>X/Y/Z to geodetic on the target ellipsoid;</li>
 * <li>RTCM 1023 ellipsoidal residuals (only with useRtcm);</li>
 * <li>the map projection on the target ellipsoid raised to the projection height;</li>
 * <li>RTCM 1024 plane residuals (only with useRtcm);</li>
 * <li>the plane grid (TGO or four parameters);</li>
 * <li>height fitting, a function of the local north and east;</li>
 * <li>the base correction.</li>
 * </ol>
 */
public class CoorConverter {
    /**
     * One arc-second in radians, π/(180·3600); datumMatrix multiplies the three rotations by it,
     * so 1" becomes about 4.848e-6 rad.
     */
    private static final double ARC_SECOND = Math.PI / 648000;
    /**
     * Source-side converter, used by every forward and inverse conversion and by calc7Para for the
     * WGS84 side of each pair.
     */
    private static final GeocentricConverter WGS84 = new GeocentricConverter(Ellipsoid.WGS84);

    /**
     * WGS84 earth-centred X/Y/Z in metres to latitude/longitude in degrees and height in metres.
     */
    public static Blh W84XYZ_W84BLH(ProjCoordinate ecef) {
        // toGeodetic returns latitude first, then longitude, then height, which is the order Blh
        // takes.
        double[] geodetic = toGeodetic(WGS84, new double[]{ecef.x, ecef.y, ecef.z});
        return new Blh(geodetic[0], geodetic[1], geodetic[2]);
    }

    /**
     * WGS84 position to local north/east/height through the whole chain of the system; null
     * when the position cannot be converted.
     */
    public static Coordinate blh2Xyz(CoordinateSystem coordinateSystem, Blh blh) {
        // Any RuntimeException becomes null, including the ProjectionException thrown by
        // checkLatLon and checkFinite, so callers must test the result before using it.
        try {
            double[] local = toLocal(coordinateSystem, blh.getLatitude(), blh.getLongitude(), blh.getAltitude());
            return new Coordinate(local[0], local[1], local[2]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Local north/east/height to the WGS84 position, the chain run backwards; null when the
     * point cannot be converted.
     *
     * @param refLatitude a latitude near the point, in degrees (such as the receiver's), the first
     *                    guess where the ellipsoid deformation depends on the point's latitude
     * @param flag        not used
     */
    public static Blh xyz2Blh(CoordinateSystem coordinateSystem, double refLatitude, double x, double y, double z, boolean flag) {
        // toWgs84 checks its result with checkFinite, so a non-finite position also reaches this
        // catch and comes back as null.
        try {
            return toWgs84(coordinateSystem, refLatitude, x, y, z);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Fits the TGO plane transform about the centroid of the projected points, over the pairs
     * used horizontally; null without such a pair, when their positions coincide or when one
     * cannot be projected (the TGO screen catches nothing).
     */
    public static PlaneTgoParaResult calcPlaneTgoPara(CoordinateSystem coordinateSystem, List<BlhCoordinatePair> pairs) {
        PlaneFit fit;
        try {
            // gridOnly removes datum, grid, height fitting and base corrections, so each source is
            // the bare projection of the WGS84 position. Passing true lets the fit estimate a
            // scale as well as a rotation.
            fit = fitPlane(gridOnly(coordinateSystem), pairs, true);
        } catch (Proj4jException e) {
            return null;
        }
        if (fit == null) {
            return null;
        }
        // The result stores the source centroid as base and the centroid shift as dx/dy. toLocal
        // re-adds tgoBaseX to tgoDx, so a point at the source centroid lands on the target
        // centroid. For example, source centroid (1000, 2000) and target centroid (1010, 1995)
        // give dx 10 and dy -5.
        return new PlaneTgoParaResult(fit.sourceN, fit.sourceE, fit.targetN - fit.sourceN, fit.targetE - fit.sourceE,
                fit.rotate, fit.scale, fit.residuals);
    }

    /**
     * Fits the four-parameter plane transform over the pairs used horizontally (one pair gives a
     * shift only); null without such a pair or when their positions coincide.
     *
     * @throws ProjectionException when a pair's position cannot be projected
     */
    public static FourParaResult calc4Para(CoordinateSystem coordinateSystem, List<BlhCoordinatePair> pairs) {
        // toFourParaResult re-expresses the centroid-based fit about the grid origin, which is the
        // form toLocal's FOUR_PARA branch applies.
        PlaneFit fit = fitPlane(gridOnly(coordinateSystem), pairs, true);
        return fit == null ? null : fit.toFourParaResult();
    }

    /**
     * Fits the height correction of type {@code coordinateSystem.hFitting} over the pairs used
     * vertically, as a function of their known north and east about their centroid; null when
     * there are too few pairs for the type (FIX 1, PLANE 3, CURVE 6, TGO 1), they lie in a line
     * or one cannot be projected.
     */
    public static HFitParaResult calcHFittingPara(CoordinateSystem coordinateSystem, List<BlhCoordinatePair> pairs) {
        // The heights are fitted against the known north/east of each pair, not the projected
        // ones, because heightCorrection is also evaluated at final grid coordinates.
        CoordinateSystem work = gridOnly(coordinateSystem);
        HFittingEnum type = coordinateSystem.hFitting;
        List<double[]> rows = new ArrayList<>();
        List<Double> differences = new ArrayList<>();
        // baseN/baseE become the centroid of the vertically used pairs. Measuring from it keeps
        // the linear and squared terms near zero and the normal equations well scaled.
        double baseN = 0;
        double baseE = 0;
        int used = 0;
        for (BlhCoordinatePair pair : pairs) {
            if (pair.isUseV()) {
                baseN += pair.getCoordinate().getX();
                baseE += pair.getCoordinate().getY();
                used++;
            }
        }
        // Without any vertically used pair there is no centroid, so even the NULL type returns
        // null here.
        if (used == 0) {
            return null;
        }
        baseN /= used;
        baseE /= used;
        // TGO takes the slopes only from three points on; below that it is a constant.
        int terms = type == HFittingEnum.NULL ? 0
                : type == HFittingEnum.FIX || (type == HFittingEnum.TGO && used < 3) ? 1
                : type == HFittingEnum.CURVE ? 6 : 3;
        // terms is the number of unknowns: 0 for NULL, 1 for FIX and for TGO with fewer than three
        // pairs, 6 for CURVE, and 3 otherwise. For example, CURVE with five pairs returns null.
        if (used < terms) {
            return null;
        }
        try {
            for (BlhCoordinatePair pair : pairs) {
                if (pair.isUseV()) {
                    // On the stripped system toLocal's height is the ellipsoidal height on the
                    // target ellipsoid. The known height minus it is what heightCorrection must
                    // add. rows and differences grow together, so index row later matches both.
                    double[] local = toLocal(work, pair.getBlh().getLatitude(), pair.getBlh().getLongitude(), pair.getBlh().getAltitude());
                    rows.add(polynomialTerms(pair.getCoordinate().getX() - baseN, pair.getCoordinate().getY() - baseE, terms));
                    differences.add(pair.getCoordinate().getZ() - local[2]);
                }
            }
        } catch (Proj4jException e) {
            return null;
        }
        // solution always holds six coefficients, and those beyond terms stay zero, so evaluate,
        // which uses all six, gives exactly the fitted polynomial.
        double[] solution = new double[6];
        if (terms > 0) {
            // leastSquares returns null when the columns are dependent. For example, three PLANE
            // points on one line have dE proportional to dN about their centroid.
            double[] fitted = leastSquares(rows.toArray(new double[0][]), toArray(differences));
            if (fitted == null) {
                return null;
            }
            System.arraycopy(fitted, 0, solution, 0, terms);
        }
        List<Coordinate> residuals = new ArrayList<>();
        int row = 0;
        for (BlhCoordinatePair pair : pairs) {
            if (pair.isUseV()) {
                // Same centred variables as the fit. The residual is fitted minus observed
                // difference, kept in the X slot of the Coordinate.
                double fitted = evaluate(solution, pair.getCoordinate().getX() - baseN, pair.getCoordinate().getY() - baseE);
                residuals.add(new Coordinate(fitted - differences.get(row), 0, 0));
                row++;
            } else {
                // A pair not used vertically gets null, so the residual list lines up index for
                // index with the input pairs.
                residuals.add(null);
            }
        }
        if (type == HFittingEnum.TGO) {
            // The TGO slopes are per metre; times 1e6 they become parts per million, which
            // heightCorrection multiplies back by 1e-6. For example, 2e-5 m/m becomes 20. With
            // fewer than three pairs terms is 1, so both slopes are 0.
            return new HFitParaResult(type, new double[]{solution[0], 0, 0, 0, 0, 0}, baseN, baseE,
                    solution[1] * 1e6, solution[2] * 1e6, residuals);
        }
        // The six coefficients apply about baseN/baseE, as heightCorrection evaluates them about
        // hFitN/hFitE.
        return new HFitParaResult(type, solution, baseN, baseE, 0, 0, residuals);
    }

    /**
     * Fits seven datum parameters of the given model (BURSA or STRICT) over the pairs used both
     * horizontally and vertically; the local side of each pair is its known north/east projected
     * back onto the target ellipsoid, with its known height as ellipsoidal height. The residuals
     * cover every pair. Null with fewer than three such pairs.
     *
     * @throws InvalidValueException when a pair cannot be converted or the pairs do not fix the
     *                               parameters (such as points in a line)
     */
    public static SevenParaResult calc7Para(CoordinateSystem coordinateSystem, List<BlhCoordinatePair> pairs, DatumEnum model) {
        CoordinateSystem work = gridOnly(coordinateSystem);
        // Setting the model on the copy makes the residual pass through toLocal below apply the
        // fitted parameters with that model.
        work.datum = model;
        try {
            List<double[]> sources = new ArrayList<>();
            List<double[]> targets = new ArrayList<>();
            for (BlhCoordinatePair pair : pairs) {
                // Only pairs used both horizontally and vertically enter the fit, since each
                // supplies all three geocentric components.
                if (pair.isUseH() && pair.isUseV()) {
                    Blh blh = pair.getBlh();
                    // toGeocentric itself does no range checks, so a bad latitude is rejected here
                    // before it is converted.
                    checkLatLon(blh.getLatitude(), blh.getLongitude());
                    sources.add(toGeocentric(WGS84, blh.getLatitude(), blh.getLongitude(), blh.getAltitude()));
                    Coordinate known = pair.getCoordinate();
                    // The pair's WGS84 latitude is the first guess for the inverse projection,
                    // which matters when the ellipsoid deformation depends on the point's
                    // latitude.
                    double[] geodetic = inverseProject(work, blh.getLatitude(), known.getX(), known.getY());
                    // The known height is taken as the ellipsoidal height on the target ellipsoid,
                    // because the copy has no height fitting to remove.
                    targets.add(toGeocentric(targetConverter(work), geodetic[0], geodetic[1], known.getZ()));
                }
            }
            // Three points give nine equations for the seven unknowns; fewer cannot fix them.
            if (sources.size() < 3) {
                return null;
            }
            // The parameters are dx, dy, dz (metres), rx, ry, rz (arc-seconds) and ppm, all
            // starting at zero.
            double[] parameters = new double[7];
            // At most ten Gauss-Newton steps. The loop stops early once the largest step
            // component, in whatever unit it carries, falls below 1e-9.
            for (int iteration = 0; iteration < 10; iteration++) {
                double[] step = gaussNewtonStep(model, parameters, sources, targets);
                if (step == null) {
                    throw new InvalidValueException("The control points do not fix seven parameters");
                }
                double change = 0;
                for (int i = 0; i < 7; i++) {
                    parameters[i] += step[i];
                    change = Math.max(change, Math.abs(step[i]));
                }
                if (change < 1e-9) {
                    break;
                }
            }
            // setSeven also clears the rotation point, so the copy applies the fitted set as a
            // plain seven-parameter model.
            setSeven(work, parameters);
            List<Coordinate> residuals = new ArrayList<>();
            // Residuals are computed for every pair, including those left out of the fit, as
            // projected minus known in north, east and height.
            for (BlhCoordinatePair pair : pairs) {
                double[] local = toLocal(work, pair.getBlh().getLatitude(), pair.getBlh().getLongitude(), pair.getBlh().getAltitude());
                residuals.add(new Coordinate(local[0] - pair.getCoordinate().getX(),
                        local[1] - pair.getCoordinate().getY(), local[2] - pair.getCoordinate().getZ()));
            }
            return new SevenParaResult(parameters[0], parameters[1], parameters[2],
                    parameters[3], parameters[4], parameters[5], parameters[6], residuals);
        } catch (InvalidValueException e) {
            // An InvalidValueException raised in the block passes through unchanged with its own
            // message.
            throw e;
        } catch (Proj4jException | NumberFormatException e) {
            // Library projection failures and number-format failures are reported as
            // InvalidValueException carrying the original message.
            throw new InvalidValueException(e.getMessage());
        }
    }

    /**
     * Fits a rigid plane transform (shift and rotation, scale 1) taking each pair's coordinate1
     * onto its coordinate2; residuals are transformed minus known, one per pair, and mdx/mdy their
     * root mean squares. Null without pairs, with non-finite values or when the points coincide.
     */
    public static FourParaResult calcStrictDxDyRzPara(List<CoordinatePair> pairs) {
        // Without pairs there is no centroid to fit.
        if (pairs.isEmpty()) {
            return null;
        }
        double[][] source = new double[pairs.size()][];
        double[][] target = new double[pairs.size()][];
        for (int i = 0; i < pairs.size(); i++) {
            source[i] = new double[]{pairs.get(i).getCoordinate1().getX(), pairs.get(i).getCoordinate1().getY()};
            target[i] = new double[]{pairs.get(i).getCoordinate2().getX(), pairs.get(i).getCoordinate2().getY()};
        }
        // false keeps the scale at 1, so only the shift and rotation are estimated.
        PlaneFit fit = PlaneFit.fit(source, target, false);
        // Non-finite input shows up as a NaN rotation or a non-finite target centroid, and such a
        // fit is discarded.
        if (fit == null || Double.isNaN(fit.rotate) || Double.isInfinite(fit.targetN + fit.targetE)) {
            return null;
        }
        for (int i = 0; i < pairs.size(); i++) {
            // Residuals are filled in pair order here, before toFourParaResult reads them for the
            // root mean squares.
            fit.residuals.add(fit.residual(source[i], target[i]));
        }
        return fit.toFourParaResult();
    }

    /**
     * Applies a plane fit of calc4Para or calcStrictDxDyRzPara to a point; the height and name are
     * kept.
     */
    public static Coordinate transByStrictDxDyRzPara(Coordinate point, FourParaResult para) {
        // The rotation is used as radians, as PlaneFit stores it, and the transform acts about the
        // grid origin.
        double[] moved = fourParameter(point.getX(), point.getY(), para.getDx(), para.getDy(), para.getRotate(), para.getScale());
        return new Coordinate(point.getName(), moved[0], moved[1], point.getZ());
    }

    /**
     * The point's height plus the mean height difference from coordinate1 to coordinate2 over the
     * pairs: with the instrument at the local origin, the station's ground height.
     */
    public static double calcHdAverage(List<CoordinatePair> pairs, Coordinate point) {
        // Each pair adds coordinate2.z − coordinate1.z. For example, differences 1.2 and 1.4 with
        // a point height of 10 give 10 + 2.6/2 = 11.3.
        double sum = 0;
        for (CoordinatePair pair : pairs) {
            sum += pair.getCoordinate2().getZ() - pair.getCoordinate1().getZ();
        }
        return point.getZ() + sum / pairs.size();
    }

    // ---------------------------------------------------------------------------------------
    // The chain

    /** WGS84 latitude/longitude (degrees) and height to local north/east/height. */
    private static double[] toLocal(CoordinateSystem cs, double latitude, double longitude, double height) {
        // toGeocentric accepts any value, so the range check has to come first.
        checkLatLon(latitude, longitude);
        // Forward datum: WGS84 earth-centred X/Y/Z to the target frame.
        double[] ecef = datum(cs, cs.datum, toGeocentric(WGS84, latitude, longitude, height), false);
        // The shifted X/Y/Z is read back as geodetic coordinates on the target ellipsoid, which
        // may differ from WGS84.
        double[] geodetic = toGeodetic(targetConverter(cs), ecef);
        if (cs.useRtcm) {
            // The 1023 shift is looked up at the target-ellipsoid latitude/longitude. It adds
            // degrees to the first two components and metres to the height.
            double[] shift = rtcmShift(cs, true, geodetic[0], geodetic[1]);
            for (int i = 0; i < 3; i++) {
                geodetic[i] += shift[i];
            }
        }
        // The projection is rebuilt for each point, with this latitude available as the
        // deformation reference.
        double[] local = project(cs, geodetic[0], geodetic[1]);
        double h = geodetic[2];
        if (cs.useRtcm) {
            // The 1024 shift is looked up at the projected north/east; its third component goes on
            // the height.
            double[] shift = rtcmShift(cs, false, local[0], local[1]);
            local[0] += shift[0];
            local[1] += shift[1];
            h += shift[2];
        }
        if (cs.grid == GridEnum.FOUR_PARA) {
            // fourRot is decoded by CoordUtil.dmsDoubleToRadian before use, and the transform acts
            // about the grid origin.
            local = fourParameter(local[0], local[1], cs.fourDx, cs.fourDy, CoordUtil.dmsDoubleToRadian(cs.fourRot), cs.fourScl);
        } else if (cs.grid == GridEnum.TGO) {
            // The point is rotated and scaled about (tgoBaseX, tgoBaseY) and then moved by
            // tgoDx/tgoDy. For example, base (1000, 2000), dx 10, dy 0, rotation 0 and scale 1
            // take (1005, 2003) to (1015, 2003).
            local = fourParameter(local[0] - cs.tgoBaseX, local[1] - cs.tgoBaseY,
                    cs.tgoBaseX + cs.tgoDx, cs.tgoBaseY + cs.tgoDy, CoordUtil.dmsDoubleToRadian(cs.tgoRot), cs.tgoScl);
        }
        // The height correction uses the grid output before the base corrections, which is the
        // same north/east toWgs84 recovers by removing those corrections first.
        h += heightCorrection(cs, local[0], local[1]);
        double[] result = {local[0] + cs.correctN, local[1] + cs.correctE, h + cs.correctH};
        // A non-finite result becomes a ProjectionException, which blh2Xyz turns into null.
        checkFinite(result);
        return result;
    }

    /** Local north/east/height back to the WGS84 position. */
    private static Blh toWgs84(CoordinateSystem cs, double refLatitude, double north, double east, double height) {
        // The stages are undone in reverse order: the base corrections come off first, because
        // toLocal added them last.
        double n = north - cs.correctN;
        double e = east - cs.correctE;
        // The correction is evaluated at the same north/east at which toLocal computed it.
        double h = height - cs.correctH - heightCorrection(cs, n, e);
        if (cs.grid == GridEnum.FOUR_PARA) {
            double rotate = CoordUtil.dmsDoubleToRadian(cs.fourRot);
            // Inverse of N' = d + k·R(θ)·N: subtract the shift, rotate by −θ and scale by 1/k.
            double[] plane = fourParameter(n - cs.fourDx, e - cs.fourDy, 0, 0, -rotate, 1 / cs.fourScl);
            n = plane[0];
            e = plane[1];
        } else if (cs.grid == GridEnum.TGO) {
            double rotate = CoordUtil.dmsDoubleToRadian(cs.tgoRot);
            // TGO inverse: remove base plus shift, rotate and scale back, then add the base again.
            double[] plane = fourParameter(n - cs.tgoBaseX - cs.tgoDx, e - cs.tgoBaseY - cs.tgoDy,
                    cs.tgoBaseX, cs.tgoBaseY, -rotate, 1 / cs.tgoScl);
            n = plane[0];
            e = plane[1];
        }
        if (cs.useRtcm) {
            // The shift varies slowly, so a few fixed-point steps undo it.
            double[] shift = new double[3];
            for (int i = 0; i < 3; i++) {
                shift = rtcmShift(cs, false, n - shift[0], e - shift[1]);
            }
            n -= shift[0];
            e -= shift[1];
            h -= shift[2];
        }
        // refLatitude is only a first guess, and inverseProject refines it when the deformation
        // depends on latitude.
        double[] geodetic = inverseProject(cs, refLatitude, n, e);
        // The inverse projection gives only latitude and longitude, so the height carried through
        // the chain is put back as the third component.
        geodetic = new double[]{geodetic[0], geodetic[1], h};
        if (cs.useRtcm) {
            double[] shift = new double[3];
            for (int i = 0; i < 3; i++) {
                // The same fixed-point scheme as for 1024, here in degrees of latitude and
                // longitude on the target ellipsoid.
                shift = rtcmShift(cs, true, geodetic[0] - shift[0], geodetic[1] - shift[1]);
            }
            for (int i = 0; i < 3; i++) {
                geodetic[i] -= shift[i];
            }
        }
        // Back to X/Y/Z on the target ellipsoid, then the inverse datum carries it to the WGS84
        // frame.
        double[] ecef = datum(cs, cs.datum, toGeocentric(targetConverter(cs), geodetic[0], geodetic[1], geodetic[2]), true);
        double[] wgs84 = toGeodetic(WGS84, ecef);
        checkFinite(wgs84);
        return new Blh(wgs84[0], wgs84[1], wgs84[2]);
    }

    /** Rejects a position no projection can take. */
    private static void checkLatLon(double latitude, double longitude) {
        // Writing the test as !(|lat| ≤ 90) also rejects a NaN latitude, because every comparison
        // with NaN is false. Any finite longitude is accepted.
        if (!(Math.abs(latitude) <= 90) || Double.isNaN(longitude) || Double.isInfinite(longitude)) {
            throw new ProjectionException("Invalid latitude or longitude: " + latitude + ", " + longitude);
        }
    }

    /**
     * Any NaN or infinity among the values raises a ProjectionException.
     */
    private static void checkFinite(double[] values) {
        for (double value : values) {
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new ProjectionException("The point cannot be converted");
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Ellipsoids and datum

    private static double[] toGeocentric(GeocentricConverter converter, double latitude, double longitude, double height) {
        // proj4j's coordinate takes x = longitude and y = latitude, in radians. The converter
        // overwrites it in place with X/Y/Z.
        org.locationtech.proj4j.ProjCoordinate point = new org.locationtech.proj4j.ProjCoordinate(
                Math.toRadians(longitude), Math.toRadians(latitude), height);
        converter.convertGeodeticToGeocentric(point);
        return new double[]{point.x, point.y, point.z};
    }

    /** Earth-centred X/Y/Z to latitude, longitude (degrees) and height. */
    private static double[] toGeodetic(GeocentricConverter converter, double[] ecef) {
        org.locationtech.proj4j.ProjCoordinate point = new org.locationtech.proj4j.ProjCoordinate(ecef[0], ecef[1], ecef[2]);
        converter.convertGeocentricToGeodetic(point);
        // y is latitude and x longitude in radians, so they are swapped and converted to give
        // latitude, longitude, height.
        return new double[]{Math.toDegrees(point.y), Math.toDegrees(point.x), point.z};
    }

    /** Semi-major axis and semi-minor axis of the target ellipsoid. */
    private static double[] targetAxes(CoordinateSystem cs) {
        EllipsoidEnum ellipsoid = cs.getEllipsoid();
        // Only CUSTOM and FROM_RTCM read the axis and inverse flattening stored in the system; the
        // other ellipsoids take them from the enum.
        boolean fromSystem = ellipsoid == EllipsoidEnum.CUSTOM || ellipsoid == EllipsoidEnum.FROM_RTCM;
        double a = fromSystem ? cs.targetEllipsoidA : ellipsoid.getA();
        double rf = fromSystem ? cs.targetEllipsoidRf : ellipsoid.getRf();
        // Equal axes give an infinite inverse flattening: a sphere.
        return new double[]{a, Double.isInfinite(rf) ? a : a - a / rf};
    }

    private static GeocentricConverter targetConverter(CoordinateSystem cs) {
        double[] axes = targetAxes(cs);
        // The third argument is e² = 1 − b²/a², which is 0 for a sphere.
        return new GeocentricConverter(axes[0], axes[1], 1 - axes[1] * axes[1] / (axes[0] * axes[0]));
    }

    /** The datum transformation of the given model, forward (WGS84 to local) or inverse. */
    private static double[] datum(CoordinateSystem cs, DatumEnum model, double[] p, boolean inverse) {
        if (model == DatumEnum.NULL) {
            // No datum: the same array is returned unchanged.
            return p;
        }
        double[] shift = {cs.sevenDx, cs.sevenDy, cs.sevenDz};
        if (model == DatumEnum.THREE) {
            // THREE is a pure shift, and the inverse only flips its sign.
            double sign = inverse ? -1 : 1;
            return new double[]{p[0] + sign * shift[0], p[1] + sign * shift[1], p[2] + sign * shift[2]};
        }
        // The rotation point is used only for MOLODENSKI_BADEKAS. Elsewhere it is zero, which
        // reduces the formula to X' = T + s·R·X.
        double[] point = model == DatumEnum.MOLODENSKI_BADEKAS ? new double[]{cs.sevenPx, cs.sevenPy, cs.sevenPz} : new double[3];
        double[][] m = datumMatrix(model, cs.sevenRx, cs.sevenRy, cs.sevenRz, cs.sevenPpm);
        double[] d = new double[3];
        for (int i = 0; i < 3; i++) {
            // Forward: subtract P, rotate and scale, then add P + T. Inverse: subtract T and P,
            // apply the inverted matrix, then add P back.
            d[i] = inverse ? p[i] - shift[i] - point[i] : p[i] - point[i];
        }
        // The inverted matrix includes the scale, so the inverse divides by (1 + ppm·1e-6) as
        // well.
        double[] q = multiply(inverse ? invert(m) : m, d);
        for (int i = 0; i < 3; i++) {
            q[i] += inverse ? point[i] : point[i] + shift[i];
        }
        return q;
    }

    /** (1 + ppm·1e-6)·R, rotations in arc-seconds. */
    private static double[][] datumMatrix(DatumEnum model, double rx, double ry, double rz, double ppm) {
        // The rotations arrive in arc-seconds and are converted to radians here.
        double a = rx * ARC_SECOND;
        double b = ry * ARC_SECOND;
        double g = rz * ARC_SECOND;
        double[][] r;
        if (model == DatumEnum.STRICT) {
            // For STRICT, the exact frame rotations about X, Y and Z are built and multiplied in
            // the order R1·R2·R3.
            double[][] r1 = {{1, 0, 0}, {0, Math.cos(a), Math.sin(a)}, {0, -Math.sin(a), Math.cos(a)}};
            double[][] r2 = {{Math.cos(b), 0, -Math.sin(b)}, {0, 1, 0}, {Math.sin(b), 0, Math.cos(b)}};
            double[][] r3 = {{Math.cos(g), Math.sin(g), 0}, {-Math.sin(g), Math.cos(g), 0}, {0, 0, 1}};
            r = multiply(multiply(r1, r2), r3);
        } else {
            // The small-angle form keeps the first-order terms of the same product.
            r = new double[][]{{1, g, -b}, {-g, 1, a}, {b, -a, 1}};
        }
        // For example, ppm 2.5 scales every element by 1.0000025.
        double scale = 1 + ppm * 1e-6;
        for (double[] row : r) {
            for (int j = 0; j < 3; j++) {
                row[j] *= scale;
            }
        }
        return r;
    }

    /**
     * Writes the seven values in solver order and clears the rotation point, so the stored set
     * never carries a leftover rotation point.
     */
    private static void setSeven(CoordinateSystem cs, double[] parameters) {
        cs.sevenDx = parameters[0];
        cs.sevenDy = parameters[1];
        cs.sevenDz = parameters[2];
        cs.sevenRx = parameters[3];
        cs.sevenRy = parameters[4];
        cs.sevenRz = parameters[5];
        cs.sevenPpm = parameters[6];
        cs.sevenPx = 0;
        cs.sevenPy = 0;
        cs.sevenPz = 0;
    }

    /**
     * One Gauss-Newton step of the seven parameters (numeric Jacobian); null when the normal
     * equations are singular.
     */
    private static double[] gaussNewtonStep(DatumEnum model, double[] parameters, List<double[]> sources, List<double[]> targets) {
        // A fresh system is used only to hold the seven fields; datum reads nothing else for the
        // non-Badekas models.
        CoordinateSystem cs = new CoordinateSystem();
        int count = sources.size();
        double[][] jacobian = new double[3 * count][7];
        double[] misclosure = new double[3 * count];
        // Central differences with a step of 1e-3 in each parameter's own unit. Rows 3i to 3i+2
        // hold point i's X, Y and Z derivatives.
        for (int j = 0; j < 7; j++) {
            double[] plus = parameters.clone();
            double[] minus = parameters.clone();
            plus[j] += 1e-3;
            minus[j] -= 1e-3;
            for (int i = 0; i < count; i++) {
                setSeven(cs, plus);
                double[] high = datum(cs, model, sources.get(i), false);
                setSeven(cs, minus);
                double[] low = datum(cs, model, sources.get(i), false);
                for (int k = 0; k < 3; k++) {
                    jacobian[3 * i + k][j] = (high[k] - low[k]) / 2e-3;
                }
            }
        }
        // The misclosure is target minus the current model, so the returned step solves J·step ≈
        // misclosure.
        setSeven(cs, parameters);
        for (int i = 0; i < count; i++) {
            double[] now = datum(cs, model, sources.get(i), false);
            for (int k = 0; k < 3; k++) {
                misclosure[3 * i + k] = targets.get(i)[k] - now[k];
            }
        }
        return leastSquares(jacobian, misclosure);
    }

    // ---------------------------------------------------------------------------------------
    // Projection

    /**
     * The system's projection on the target ellipsoid raised to the projection height, whose
     * deformation is exact at the given reference latitude (degrees) where the method needs one.
     */
    private static Projection projection(CoordinateSystem cs, double pointLatitude) {
        double[] axes = targetAxes(cs);
        double a = axes[0];
        double b = axes[1];
        // A projection height of zero leaves the target ellipsoid as it is.
        if (cs.projAlt != 0) {
            if (cs.getEllipsoidDeform() == EllipsoidDeformEnum.EXPAND) {
                // EXPAND adds the projection height to both axes, which slightly changes the
                // flattening.
                a += cs.projAlt;
                b += cs.projAlt;
            } else {
                // With AVERAGE_LAT every point uses averLat. Otherwise the point's own latitude is
                // used, which is why inverseProject iterates.
                double reference = Math.toRadians(cs.deformRefLat == DeformRefLatEnum.AVERAGE_LAT ? cs.averLat : pointLatitude);
                double w = Math.sqrt(1 - (1 - b * b / (a * a)) * Math.pow(Math.sin(reference), 2));
                // Scaling both axes by the same factor keeps the flattening. For example, at the
                // equator w is 1, so a height of 100 with a = 6378137 gives 1 + 100/6378137 ≈
                // 1.0000156786.
                double scale = 1 + cs.projAlt / w / a;
                a *= scale;
                b *= scale;
            }
        }
        // The raised ellipsoid is built from its two axes directly and carries no name.
        Ellipsoid ellipsoid = new Ellipsoid("", a, b, 0, "");
        Projection projection;
        double centralMeridian = cs.centLng;
        double originLatitude = cs.baseLat;
        double scale = cs.projScl;
        double falseEasting = cs.falseE;
        double falseNorthing = cs.falseN;
        switch (cs.getProjection()) {
            case UTM:
                projection = new TransverseMercatorProjection();
                // The central meridian comes from the zone: zone 1 gives −177 and zone 50 gives
                // 117. UTM also fixes the scale, false easting and southern false northing.
                centralMeridian = -183 + 6 * cs.utmZone;
                originLatitude = 0;
                scale = 0.9996;
                falseEasting = 500000;
                falseNorthing = cs.isSouth ? 10000000 : 0;
                break;
            case UPS: {
                // UPS returns before the common setters below, so the system's central meridian,
                // scale and false origin are not applied to it.
                StereographicAzimuthalProjection ups = new StereographicAzimuthalProjection();
                ups.setEllipsoid(ellipsoid);
                ups.setupUPS(cs.isSouth ? StereographicAzimuthalProjection.SOUTH_POLE : StereographicAzimuthalProjection.NORTH_POLE);
                return ups;
            }
            case LAMBERT_CONFORMAL_CONIC:
                projection = new LambertConformalConicProjection();
                // The cone is defined by two standard parallels, and the system's scale is
                // replaced by 1.
                projection.setProjectionLatitude1Degrees(cs.stdParallel1);
                projection.setProjectionLatitude2Degrees(cs.stdParallel2);
                scale = 1;
                break;
            case LAMBERT_AZIMUTHAL_EQUAL_AREA:
                projection = new LambertAzimuthalEqualAreaProjection();
                break;
            case OBLIQUE_STEREOGRAPHIC:
                projection = new ObliqueStereographicAlternativeProjection();
                break;
            case OBLIQUE_MERCATOR_AZIMUTH:
                projection = new ObliqueMercatorProjection();
                // The centre longitude is also the projection longitude set below, because both
                // come from centLng.
                projection.setLonCDegrees(cs.centLng);
                projection.setAlphaDegrees(cs.azimuth);
                // The grid is rectified by the azimuth itself, the usual default (Hotine variant
                // B), which proj4j applies only when given.
                projection.setGammaDegrees(cs.azimuth);
                break;
            case OBLIQUE_MERCATOR_TWO_POINT:
                projection = new ObliqueMercatorProjection();
                // The centre longitude and azimuth are derived from the two points, so the
                // system's azimuth is not used.
                centralLineFromTwoPoints(projection, ellipsoid, cs);
                scale = 1;
                break;
            case CASSINI_SOLDNER:
                projection = new CassiniProjection();
                scale = 1;
                break;
            case BONNE:
                projection = new Bonne();
                // Bonne's standard parallel is also the origin of northings.
                projection.setProjectionLatitude1Degrees(cs.baseLat);
                scale = 1;
                break;
            default:
                // GAUSS and TM
                projection = new TransverseMercatorProjection();
                break;
        }
        // These settings are in degrees and must precede initialize, which derives the
        // projection's internal constants from them.
        projection.setEllipsoid(ellipsoid);
        projection.setProjectionLongitudeDegrees(centralMeridian);
        projection.setProjectionLatitudeDegrees(originLatitude);
        projection.setScaleFactor(scale);
        projection.setFalseEasting(falseEasting);
        projection.setFalseNorthing(falseNorthing);
        try {
            projection.initialize();
        } catch (Proj4jException e) {
            // Library failures are rethrown as ProjectionException, so callers catch a single
            // type.
            throw new ProjectionException(e.getMessage());
        }
        return projection;
    }

    /**
     * proj4j's oblique Mercator takes its central line by azimuth only: this sets the centre
     * longitude and the azimuth at the centre latitude (baseLat) of the line through
     * (lat1, long1) and (lat2, long2), by Snyder's two-point formulas (Map Projections, USGS 1395,
     * chapter 9).
     */
    private static void centralLineFromTwoPoints(Projection projection, Ellipsoid ellipsoid, CoordinateSystem cs) {
        // e² and e of the raised ellipsoid, so the central line follows the same ellipsoid the
        // projection uses.
        double e2 = ellipsoid.getEccentricitySquared();
        double e = Math.sqrt(e2);
        double phi0 = Math.toRadians(cs.baseLat);
        double sin0 = Math.sin(phi0);
        // B and D depend only on the centre latitude baseLat.
        double b = Math.sqrt(1 + e2 * Math.pow(Math.cos(phi0), 4) / (1 - e2));
        double d = b * Math.sqrt(1 - e2) / (Math.cos(phi0) * Math.sqrt(1 - e2 * sin0 * sin0));
        // F takes the sign of the centre latitude. The max guards the root against D² − 1 rounding
        // slightly below zero.
        double f = d + Math.copySign(Math.sqrt(Math.max(d * d - 1, 0)), phi0);
        double bigE = f * Math.pow(isometric(phi0, e), b);
        // H and L are the isometric terms of the two points, each raised to the power B.
        double h = Math.pow(isometric(Math.toRadians(cs.lat1), e), b);
        double l = Math.pow(isometric(Math.toRadians(cs.lat2), e), b);
        double lambda1 = Math.toRadians(cs.long1);
        double lambda2 = Math.toRadians(cs.long2);
        double ff = bigE / h;
        double g = (ff - 1 / ff) / 2;
        double j = (bigE * bigE - l * h) / (bigE * bigE + l * h);
        double p = (l - h) / (l + h);
        // λ0 is taken from the mean of the two longitudes, corrected by the tangent term, which
        // depends on J and P.
        double lambda0 = (lambda1 + lambda2) / 2 - Math.atan(j * Math.tan(b * (lambda1 - lambda2) / 2) / p) / b;
        double gamma0 = Math.atan(Math.sin(b * (lambda1 - lambda0)) / g);
        // The azimuth at the centre follows from γ0 and D.
        double alpha = Math.asin(d * Math.sin(gamma0));
        // λ0 is where the central line crosses the aposphere's equator; the centre longitude is
        // the one the azimuth form maps back to it (eq. 9-12 with F instead of E/H).
        double centre = lambda0 + Math.asin((f - 1 / f) / 2 * Math.tan(gamma0)) / b;
        // These setters take radians, unlike the degree setters in projection. Gamma equal to
        // alpha rectifies the grid by the azimuth, as in the azimuth case.
        projection.setLonC(centre);
        projection.setAlpha(alpha);
        projection.setGamma(alpha);
    }

    /**
     * Ellipsoidal Bonne with its standard parallel (projectionLatitude1) as origin of northings,
     * by Snyder's formulas (USGS 1395, eq. 19-1 to 19-6); proj4j's own Bonne fixes the standard
     * parallel at the pole. Works in units of the semi-major axis; the base class adds scale,
     * central meridian and false origin.
     */
    private static class Bonne extends Projection {
        /**
         * Meridian-distance coefficients for the eccentricity, computed once in initialize.
         */
        private double[] en;
        /**
         * Meridian distance of the standard parallel, in units of the semi-major axis.
         */
        private double m1;
        /**
         * Radius of the standard parallel's cone, N·cosφ1/sinφ1 in units of the semi-major axis;
         * it is negative for a southern parallel.
         */
        private double am1;

        @Override
        public void initialize() {
            super.initialize();
            double phi1 = projectionLatitude1;
            // On the equator sinφ1 is 0, so am1 would be infinite; that case is rejected instead.
            if (Math.abs(phi1) < 1e-10) {
                throw new ProjectionException("Bonne needs a standard parallel off the equator");
            }
            en = ProjectionMath.enfn(es);
            double sin = Math.sin(phi1);
            double cos = Math.cos(phi1);
            m1 = ProjectionMath.mlfn(phi1, sin, cos, en);
            am1 = cos / (Math.sqrt(1 - es * sin * sin) * sin);
        }

        @Override
        protected org.locationtech.proj4j.ProjCoordinate project(double lambda, double phi, org.locationtech.proj4j.ProjCoordinate out) {
            double sin = Math.sin(phi);
            double cos = Math.cos(phi);
            // Radius of the parallel φ about the cone's apex; it equals am1 at the standard
            // parallel.
            double rho = am1 + m1 - ProjectionMath.mlfn(phi, sin, cos, en);
            // The angle is λ times the parallel's radius m = cosφ/√(1 − e²sin²φ) divided by ρ. At
            // the apex ρ is 0 and the angle is set to 0.
            double e = rho == 0 ? 0 : cos * lambda / (rho * Math.sqrt(1 - es * sin * sin));
            out.x = rho * Math.sin(e);
            // Northings are measured from the standard parallel: at φ = φ1 and λ = 0 the result is
            // x 0, y 0.
            out.y = am1 - rho * Math.cos(e);
            return out;
        }

        @Override
        protected org.locationtech.proj4j.ProjCoordinate projectInverse(double x, double y, org.locationtech.proj4j.ProjCoordinate out) {
            // For a southern standard parallel am1 is negative, so ρ and the atan2 arguments take
            // the same sign.
            double sign = projectionLatitude1 < 0 ? -1 : 1;
            double rho = sign * Math.hypot(x, am1 - y);
            double phi = ProjectionMath.inv_mlfn(am1 + m1 - rho, es, en);
            double cos = Math.cos(phi);
            double sin = Math.sin(phi);
            out.y = phi;
            // At a pole the cosine is near zero and the longitude is undefined, so it is set to 0.
            out.x = cos < 1e-12 ? 0 : rho * Math.atan2(sign * x, sign * (am1 - y)) * Math.sqrt(1 - es * sin * sin) / cos;
            return out;
        }

        @Override
        public boolean hasInverse() {
            // Reporting an inverse lets inverseProject use this projection in toWgs84 and
            // calc7Para.
            return true;
        }
    }

    /** Snyder's t: tan(π/4 - φ/2) / ((1 - e·sinφ) / (1 + e·sinφ))^(e/2). */
    private static double isometric(double phi, double e) {
        double es = e * Math.sin(phi);
        // With e = 0 the denominator is 1 and t reduces to tan(π/4 − φ/2).
        return Math.tan(Math.PI / 4 - phi / 2) / Math.pow((1 - es) / (1 + es), e / 2);
    }

    private static double[] project(CoordinateSystem cs, double latitude, double longitude) {
        try {
            // The point goes in as (longitude, latitude) and comes back as x = easting, y =
            // northing, swapped here to north, east.
            org.locationtech.proj4j.ProjCoordinate out = projection(cs, latitude).project(
                    new org.locationtech.proj4j.ProjCoordinate(longitude, latitude), new org.locationtech.proj4j.ProjCoordinate());
            return new double[]{out.y, out.x};
        } catch (ProjectionException e) {
            throw e;
        } catch (Proj4jException e) {
            throw new ProjectionException(e.getMessage());
        }
    }

    /**
     * North/east back to latitude and longitude (degrees); where the deformation depends on the
     * point's latitude, refined from the given first guess.
     */
    private static double[] inverseProject(CoordinateSystem cs, double refLatitude, double north, double east) {
        // Only a raised, non-EXPAND ellipsoid with CURRENT_LAT depends on the point's latitude.
        // Then three passes run, each rebuilding the projection at the latitude found by the
        // previous pass; otherwise one pass is enough.
        boolean dependsOnPointLatitude = cs.projAlt != 0 && cs.getEllipsoidDeform() != EllipsoidDeformEnum.EXPAND
                && cs.deformRefLat == DeformRefLatEnum.CURRENT_LAT;
        double latitude = refLatitude;
        double[] result = null;
        try {
            for (int i = 0; i < (dependsOnPointLatitude ? 3 : 1); i++) {
                org.locationtech.proj4j.ProjCoordinate out = projection(cs, latitude).inverseProject(
                        new org.locationtech.proj4j.ProjCoordinate(east, north), new org.locationtech.proj4j.ProjCoordinate());
                result = new double[]{out.y, out.x};
                latitude = out.y;
            }
        } catch (ProjectionException e) {
            throw e;
        } catch (Proj4jException e) {
            throw new ProjectionException(e.getMessage());
        }
        // The inverse can return NaN instead of throwing, so the result is checked here.
        checkFinite(result);
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // RTCM residual grids, plane transforms, height fitting

    /**
     * The RTCM 1023 (ellipsoidal: latitude, longitude in degrees) or 1024 (plane: north, east)
     * shift at a point, with the height shift third. Each grid has 4 × 4 nodes from the south-west
     * origin over the given extensions, node i at row i / 4 (north) and column i % 4 (east); the
     * residuals are interpolated bilinearly (held at the border outside) and added to the mean
     * offsets.
     */
    private static double[] rtcmShift(CoordinateSystem cs, boolean ellipsoidal, double north, double east) {
        // The flags choose which components are shifted. A disabled component stays 0, including
        // its mean offset.
        boolean horizontal = ellipsoidal ? cs.horizontalShift1023 : cs.horizontalShift1024;
        boolean vertical = ellipsoidal ? cs.verticalShift1023 : cs.verticalShift1024;
        // Row and column are fractional node positions, 0 to 3, along north and east.
        double row = gridPosition(north, ellipsoidal ? cs.latOriginOfGrids1023 : cs.northingOfOrigin1024,
                ellipsoidal ? cs.nsGridExtension1023 : cs.nsGridExtension1024);
        double column = gridPosition(east, ellipsoidal ? cs.lonOriginOfGrids1023 : cs.eastingOfOrigin1024,
                ellipsoidal ? cs.ewGridExtension1023 : cs.ewGridExtension1024);
        double[][] shifts = ellipsoidal ? cs.gridShifts1023 : cs.gridShifts1024;
        double[] means = ellipsoidal
                ? new double[]{cs.meanLatitudeOffset1023, cs.meanLongitudeOffset1023, cs.meanHeightOffset1023}
                : new double[]{cs.meanNorthingOffset1024, cs.meanEastingOffset1024, cs.meanHeightOffset1024};
        double[] shift = new double[3];
        for (int k = 0; k < 3; k++) {
            if (k < 2 ? horizontal : vertical) {
                shift[k] = means[k] + interpolate(shifts, row, column, k);
            }
        }
        return shift;
    }

    private static double gridPosition(double value, double origin, double extension) {
        // Clamped to [0, 3]. For example, origin 30, extension 0.3 and value 30.15 give 1.5. A
        // non-positive extension pins the position to 0.
        return extension > 0 ? Math.max(0, Math.min(3, (value - origin) / extension * 3)) : 0;
    }

    private static double interpolate(double[][] shifts, double row, double column, int k) {
        // The cell index is capped at 2, so r + 1 and c + 1 stay within the 4 × 4 grid. At
        // position 3, u is 1 and the last node is taken.
        int r = (int) Math.min(Math.floor(row), 2);
        int c = (int) Math.min(Math.floor(column), 2);
        double u = row - r;
        double v = column - c;
        // For example, row 1.5 and column 0.25 give r 1, c 0, u 0.5, v 0.25, which blend nodes 4,
        // 5, 8 and 9.
        return (1 - u) * ((1 - v) * shifts[r * 4 + c][k] + v * shifts[r * 4 + c + 1][k])
                + u * ((1 - v) * shifts[(r + 1) * 4 + c][k] + v * shifts[(r + 1) * 4 + c + 1][k]);
    }

    /** N' = dx + k(N·cosθ - E·sinθ), E' = dy + k(N·sinθ + E·cosθ). */
    private static double[] fourParameter(double n, double e, double dx, double dy, double rotate, double scale) {
        double a = scale * Math.cos(rotate);
        double b = scale * Math.sin(rotate);
        // For example, a rotation of π/2 with scale 1 takes (1, 0) to (dx, dy + 1).
        return new double[]{dx + a * n - b * e, dy + b * n + a * e};
    }

    /** The height correction of the system at a local north/east. */
    private static double heightCorrection(CoordinateSystem cs, double north, double east) {
        switch (cs.hFitting) {
            case NULL:
                return 0;
            case TGO:
                // The TGO slopes are stored in parts per million, hence the factor 1e-6. They act
                // about the stored origin.
                return cs.hFitHdConstant + cs.hFitNorthSlope * 1e-6 * (north - cs.hFitNorthOrigin)
                        + cs.hFitEastSlope * 1e-6 * (east - cs.hFitEastOrigin);
            default:
                // FIX, PLANE and CURVE share the polynomial; the fits leave unused terms zero.
                return evaluate(new double[]{cs.hFitA0, cs.hFitA1, cs.hFitA2, cs.hFitA3, cs.hFitA4, cs.hFitA5},
                        north - cs.hFitN, east - cs.hFitE);
        }
    }

    /** The first {@code count} of 1, dN, dE, dN², dN·dE, dE². */
    private static double[] polynomialTerms(double dn, double de, int count) {
        // A count of 0 gives an empty row, which is what the NULL type fits with.
        double[] all = {1, dn, de, dn * dn, dn * de, de * de};
        double[] terms = new double[count];
        System.arraycopy(all, 0, terms, 0, count);
        return terms;
    }

    /**
     * coefficients must hold six entries, in the order polynomialTerms produces.
     */
    private static double evaluate(double[] coefficients, double dn, double de) {
        double[] terms = polynomialTerms(dn, de, 6);
        double sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += coefficients[i] * terms[i];
        }
        return sum;
    }

    // ---------------------------------------------------------------------------------------
    // Plane fits

    /** The system with only ellipsoid, datum-free projection and RTCM grids off: the solvers' base. */
    private static CoordinateSystem gridOnly(CoordinateSystem cs) {
        // The changes below are made to the object importCoordSysString returns. Ellipsoid,
        // projection and projection height are kept from the system.
        CoordinateSystem work = CoordinateSystemUtil.importCoordSysString(CoordinateSystemUtil.exportCoordSysString(cs));
        work.useRtcm = false;
        work.datum = DatumEnum.NULL;
        work.grid = GridEnum.NULL;
        work.hFitting = HFittingEnum.NULL;
        work.correctN = 0;
        work.correctE = 0;
        work.correctH = 0;
        return work;
    }

    /** Projects the pairs used horizontally and fits the plane transform onto their known values. */
    private static PlaneFit fitPlane(CoordinateSystem work, List<BlhCoordinatePair> pairs, boolean withScale) {
        // Sources are the full north/east/height arrays from toLocal, of which PlaneFit reads only
        // the first two entries.
        List<double[]> sources = new ArrayList<>();
        List<double[]> targets = new ArrayList<>();
        for (BlhCoordinatePair pair : pairs) {
            if (pair.isUseH()) {
                double[] local = toLocal(work, pair.getBlh().getLatitude(), pair.getBlh().getLongitude(), pair.getBlh().getAltitude());
                sources.add(local);
                targets.add(new double[]{pair.getCoordinate().getX(), pair.getCoordinate().getY()});
            }
        }
        PlaneFit fit = PlaneFit.fit(sources.toArray(new double[0][]), targets.toArray(new double[0][]), withScale);
        if (fit == null) {
            return null;
        }
        // used advances only on horizontal pairs, so it indexes sources and targets in step.
        // Skipped pairs get null, giving one entry per input pair.
        int used = 0;
        for (BlhCoordinatePair pair : pairs) {
            fit.residuals.add(pair.isUseH() ? fit.residual(sources.get(used), targets.get(used++)) : null);
        }
        return fit;
    }

    /**
     * A least-squares similarity (or rigid) fit target ≈ centroid(target) + k·R(θ)·(source -
     * centroid(source)).
     */
    private static class PlaneFit {
        /**
         * Centroids of source and target, which are the pivot of rotate (radians) and scale.
         */
        double sourceN;
        double sourceE;
        double targetN;
        double targetE;
        double rotate;
        /**
         * Stays 1 for rigid fits and single-point fits.
         */
        double scale = 1;
        final List<Coordinate> residuals = new ArrayList<>();

        /** Null without points, or when several source points coincide so the rotation and scale are undefined. */
        static PlaneFit fit(double[][] source, double[][] target, boolean withScale) {
            int count = source.length;
            if (count == 0) {
                return null;
            }
            PlaneFit fit = new PlaneFit();
            for (int i = 0; i < count; i++) {
                fit.sourceN += source[i][0] / count;
                fit.sourceE += source[i][1] / count;
                fit.targetN += target[i][0] / count;
                fit.targetE += target[i][1] / count;
            }
            // A single point fixes only the shift, so the rotation stays 0 and the scale 1.
            if (count == 1) {
                return fit;
            }
            double cos = 0;
            double sin = 0;
            double spread = 0;
            for (int i = 0; i < count; i++) {
                double sn = source[i][0] - fit.sourceN;
                double se = source[i][1] - fit.sourceE;
                double tn = target[i][0] - fit.targetN;
                double te = target[i][1] - fit.targetE;
                // cos and sin accumulate Σ(s·t) and Σ(s×t) of the centred vectors, and spread
                // accumulates Σ|s|².
                cos += sn * tn + se * te;
                sin += sn * te - se * tn;
                spread += sn * sn + se * se;
            }
            if (spread == 0) {
                return null;
            }
            // Example: source (−1, 0), (1, 0) and target (0, −2), (0, 2) give cos 0, sin 4 and
            // spread 2, hence a rotation of π/2 and a scale of 2.
            fit.rotate = Math.atan2(sin, cos);
            if (withScale) {
                fit.scale = Math.hypot(cos, sin) / spread;
            }
            return fit;
        }

        /** Transformed minus known. */
        Coordinate residual(double[] source, double[] target) {
            // Applies the fit about the centroids, then subtracts the known value.
            double[] moved = fourParameter(source[0] - sourceN, source[1] - sourceE, targetN, targetE, rotate, scale);
            return new Coordinate(moved[0] - target[0], moved[1] - target[1], 0);
        }

        /** As a four-parameter transform about the grid origin, with the residuals' RMS. */
        FourParaResult toFourParaResult() {
            // The image of the grid origin (0, 0) is the shift that, with the same rotation and
            // scale, reproduces the fit as a transform about the origin.
            double[] origin = fourParameter(-sourceN, -sourceE, targetN, targetE, rotate, scale);
            double sumN = 0;
            double sumE = 0;
            int count = 0;
            for (Coordinate residual : residuals) {
                if (residual != null) {
                    sumN += residual.getX() * residual.getX();
                    sumE += residual.getY() * residual.getY();
                    count++;
                }
            }
            // The root mean squares are taken over the non-null residuals only, for north and east
            // separately.
            return new FourParaResult(origin[0], origin[1], rotate, scale, residuals,
                    Math.sqrt(sumN / count), Math.sqrt(sumE / count));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Linear algebra

    /**
     * Least squares of a·x = b through the normal equations, with the columns scaled to unit
     * length; null when they are singular.
     */
    private static double[] leastSquares(double[][] a, double[] b) {
        // The squared column norms are used to scale each column to unit length, so the normal
        // matrix has a unit diagonal.
        int n = a[0].length;
        double[] norms = new double[n];
        for (double[] row : a) {
            for (int j = 0; j < n; j++) {
                norms[j] += row[j] * row[j];
            }
        }
        double[][] normal = new double[n][n + 1];
        for (int r = 0; r < a.length; r++) {
            for (int i = 0; i < n; i++) {
                // A zero column leaves a zero row and column in the normal matrix, which fails the
                // pivot test and gives null.
                double ai = norms[i] == 0 ? 0 : a[r][i] / Math.sqrt(norms[i]);
                for (int j = 0; j < n; j++) {
                    normal[i][j] += ai * (norms[j] == 0 ? 0 : a[r][j] / Math.sqrt(norms[j]));
                }
                normal[i][n] += ai * b[r];
            }
        }
        // Gauss-Jordan elimination with partial pivoting; the scaled diagonal is 1.
        for (int c = 0; c < n; c++) {
            int pivot = c;
            for (int r = c + 1; r < n; r++) {
                if (Math.abs(normal[r][c]) > Math.abs(normal[pivot][c])) {
                    pivot = r;
                }
            }
            // A pivot below 1e-12 on the scaled matrix means dependent columns, so null is
            // returned.
            if (Math.abs(normal[pivot][c]) < 1e-12) {
                return null;
            }
            double[] swap = normal[c];
            normal[c] = normal[pivot];
            normal[pivot] = swap;
            for (int r = 0; r < n; r++) {
                if (r != c) {
                    double factor = normal[r][c] / normal[c][c];
                    for (int j = c; j <= n; j++) {
                        normal[r][j] -= factor * normal[c][j];
                    }
                }
            }
        }
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            // After the elimination only the diagonal is left. Dividing by it, then by the column
            // norm, undoes the scaling and gives the solution in original units.
            x[i] = normal[i][n] / normal[i][i] / Math.sqrt(norms[i]);
        }
        return x;
    }

    private static double[] toArray(List<Double> values) {
        // The list is unboxed in order, keeping each difference in line with its design row.
        double[] array = new double[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    private static double[][] multiply(double[][] a, double[][] b) {
        // 3 × 3 product, used to compose the STRICT rotations.
        double[][] c = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    c[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return c;
    }

    private static double[] multiply(double[][] m, double[] v) {
        // Matrix times vector, used to apply the datum rotation.
        return new double[]{
                m[0][0] * v[0] + m[0][1] * v[1] + m[0][2] * v[2],
                m[1][0] * v[0] + m[1][1] * v[1] + m[1][2] * v[2],
                m[2][0] * v[0] + m[2][1] * v[1] + m[2][2] * v[2]};
    }

    /** The inverse of a 3 × 3 matrix by its adjugate. */
    private static double[][] invert(double[][] m) {
        double[][] inverse = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // The cyclic indices give each cofactor of m[j][i] with its sign built in, so
                // inverse starts as the adjugate.
                int r1 = (j + 1) % 3;
                int r2 = (j + 2) % 3;
                int c1 = (i + 1) % 3;
                int c2 = (i + 2) % 3;
                inverse[i][j] = m[r1][c1] * m[r2][c2] - m[r1][c2] * m[r2][c1];
            }
        }
        // The determinant is m's first row times the first column of the adjugate.
        double determinant = m[0][0] * inverse[0][0] + m[0][1] * inverse[1][0] + m[0][2] * inverse[2][0];
        for (double[] row : inverse) {
            for (int j = 0; j < 3; j++) {
                row[j] /= determinant;
            }
        }
        return inverse;
    }
}
