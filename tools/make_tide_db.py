#!/usr/bin/env python3
"""Writes src/main/assets/tide.db, the prepopulated Room database of AppDatabase (version 1).

Tables as Room 2.6.1 creates them for the app.forecast entities (AppDatabase_Impl.createAllTables);
no room_master_table, so Room validates the schema on first open and then records its identity.
Tide days 2026-01-01..2028-12-31 for every station: lunar dates from computed new moons and solar
terms, 7/8-물때 names from the lunar day, high/low waters from an M2+S2 model per station, sun
and twilight times from the NOAA approximation. Usage: python3 tools/make_tide_db.py [out.db]
"""
import math, os, sqlite3, sys
from datetime import date, timedelta

SCHEMA = [
    "CREATE TABLE IF NOT EXISTS `location` (`code` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `wind` INTEGER NOT NULL, `pcode` INTEGER NOT NULL, `nx` INTEGER NOT NULL, `ny` INTEGER NOT NULL, `tide_type` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `str` TEXT, `temp` TEXT, `name` TEXT, PRIMARY KEY(`pcode`, `code`))",
    "CREATE TABLE IF NOT EXISTS `category` (`code` INTEGER NOT NULL, `tideval` INTEGER NOT NULL, `str` TEXT, `rss_name` TEXT, PRIMARY KEY(`code`))",
    "CREATE TABLE IF NOT EXISTS `tide_info` (`full_date` TEXT NOT NULL, `location_code` TEXT NOT NULL, `location` TEXT, `civile` TEXT, `nautm` TEXT, `naute` TEXT, `week` TEXT, `luna_date` TEXT, `tide_info_normal` TEXT, `tide_info_seven` TEXT, `tide_info_eight` TEXT, `sunrise` TEXT, `suntransit` TEXT, `sunset` TEXT, `height1_type` TEXT, `height1_time` TEXT, `height1_ht` TEXT, `height2_type` TEXT, `height2_time` TEXT, `height2_ht` TEXT, `height3_type` TEXT, `height3_time` TEXT, `height3_ht` TEXT, `height4_type` TEXT, `height4_time` TEXT, `height4_ht` TEXT, `moonrise` TEXT, `moontransit` TEXT, `moonset` TEXT, `civilm` TEXT, PRIMARY KEY(`location_code`, `full_date`))",
    "CREATE TABLE IF NOT EXISTS `holiday_info` (`holiday_date` TEXT NOT NULL, `holiday_name` TEXT, PRIMARY KEY(`holiday_date`))",
    "CREATE TABLE IF NOT EXISTS `user_data` (`key` INTEGER NOT NULL, `tide_val` INTEGER NOT NULL, `location_code` TEXT, `location_name` TEXT, `lat` TEXT, `lon` TEXT, PRIMARY KEY(`key`))",
]

# code = list position; (name, tideval, KMA mid-term region)
CATEGORIES = [("서해북부", 7, "11B00000"), ("서해남부", 7, "11F20000"), ("남해", 8, "11H20000"),
              ("동해", 8, "11D20000"), ("제주", 8, "11G00000")]
# per category, code = list position: str, name, lat, lon, temp ("1" = own sea temperature, else
# the str of the station that lends it), favorite, tide constants Z0, M2 amp/phase, S2 amp/phase (cm, deg)
STATIONS = [
    [("DT_0001", "인천", 37.4517, 126.5922, "1", 0, (470, 290, 135, 113, 190)),
     ("DT_0008", "안산", 37.1922, 126.6472, "DT_0001", 0, (480, 300, 137, 117, 192)),
     ("DT_0002", "평택", 36.9667, 126.8228, "DT_0001", 0, (485, 305, 140, 120, 195)),
     ("DT_0017", "대산", 37.0075, 126.3522, "1", 0, (420, 255, 125, 100, 178)),
     ("DT_0025", "보령", 36.4064, 126.4861, "DT_0017", 0, (370, 215, 110, 85, 165))],
    [("DT_0018", "군산", 35.9756, 126.5631, "1", 0, (360, 210, 100, 80, 155)),
     ("DT_0003", "영광", 35.4261, 126.4206, "DT_0018", 0, (320, 190, 85, 72, 138)),
     ("DT_0007", "목포", 34.7797, 126.3756, "1", 0, (270, 150, 60, 55, 110)),
     ("DT_0028", "진도", 34.3775, 126.3086, "DT_0007", 0, (180, 105, 40, 40, 90))],
    [("DT_0027", "완도", 34.3156, 126.7597, "DT_0016", 0, (200, 110, 10, 42, 55)),
     ("DT_0016", "여수", 34.7472, 127.7656, "1", 0, (195, 107, 290, 48, 325)),
     ("DT_0014", "통영", 34.8278, 128.4347, "DT_0016", 0, (150, 85, 275, 38, 310)),
     ("DT_0005", "부산", 35.0961, 129.0353, "1", 1, (65, 42, 260, 19, 290))],
    [("DT_0020", "울산", 35.5014, 129.3872, "1", 0, (35, 20, 250, 9, 280)),
     ("DT_0091", "포항", 36.0472, 129.3839, "DT_0020", 0, (15, 6, 200, 3, 230)),
     ("DT_0006", "묵호", 37.5500, 129.1164, "1", 0, (20, 7, 170, 3, 200)),
     ("DT_0012", "속초", 38.2072, 128.5942, "DT_0006", 0, (20, 8, 160, 3, 190))],
    [("DT_0004", "제주", 33.5275, 126.5431, "1", 0, (140, 80, 310, 33, 345)),
     ("DT_0010", "서귀포", 33.2400, 126.5617, "1", 0, (130, 75, 300, 31, 335)),
     ("DT_0022", "성산포", 33.4744, 126.9275, "DT_0004", 0, (145, 85, 305, 35, 340)),
     ("DT_0023", "모슬포", 33.2142, 126.2517, "DT_0010", 0, (120, 68, 300, 28, 335))],
]
FIRST, LAST = date(2026, 1, 1), date(2028, 12, 31)
EPOCH = date(2000, 1, 1)  # t = hours since 2000-01-01 00:00 KST
FIXED_HOLIDAYS = {"01-01": "신정", "03-01": "삼일절", "05-05": "어린이날", "06-06": "현충일",
                  "08-15": "광복절", "10-03": "개천절", "10-09": "한글날", "12-25": "성탄절"}
EXTRA_HOLIDAYS = {"2026-06-03": "지방선거일", "2028-04-12": "국회의원선거일"}
S = math.sin
R = math.radians


def kma_grid(lat, lon):
    """KMA 5 km Lambert grid (nx, ny) of a point."""
    re, sl1, sl2, olon, olat = 6371.00877 / 5.0, R(30), R(60), R(126), R(38)
    sn = math.log(math.cos(sl1) / math.cos(sl2)) / math.log(math.tan(math.pi / 4 + sl2 / 2) / math.tan(math.pi / 4 + sl1 / 2))
    sf = math.tan(math.pi / 4 + sl1 / 2) ** sn * math.cos(sl1) / sn
    ro = re * sf / math.tan(math.pi / 4 + olat / 2) ** sn
    ra = re * sf / math.tan(math.pi / 4 + R(lat) / 2) ** sn
    theta = (R(lon) - olon) * sn
    return int(ra * math.sin(theta) + 43 + 0.5), int(ro - ra * math.cos(theta) + 136 + 0.5)


def new_moon_hours(k):
    """Meeus' new moon k (k=0: 2000-01-06) with the main periodic terms, as hours t (KST)."""
    m, mp, f = R(2.5534 + 29.1053567 * k), R(201.5643 + 385.81693528 * k), R(160.7108 + 390.67050284 * k)
    jde = (2451550.09766 + 29.530588861 * k - 0.4072 * S(mp) + 0.17241 * S(m) + 0.01608 * S(2 * mp)
           + 0.01039 * S(2 * f) + 0.00739 * S(mp - m) - 0.00514 * S(mp + m) + 0.00208 * S(2 * m))
    return (jde - 2451545.0) * 24 + 21


def sun_longitude(t):
    n = (t - 21) / 24.0
    g = R(357.528 + 0.9856003 * n)
    return (280.460 + 0.9856474 * n + 1.915 * S(g) + 0.020 * S(2 * g)) % 360


def lunar_days():
    """{date: (lunar year, month, day, leap)} by new moons and principal solar terms (중기)."""
    starts = [EPOCH + timedelta(days=math.floor(new_moon_hours(k) / 24)) for k in range(305, 375)]
    hours = lambda d: (d - EPOCH).days * 24.0
    result, prev = {}, 0
    for a, b in zip(starts, starts[1:]):
        z1, z2 = sun_longitude(hours(a)) // 30, sun_longitude(hours(b)) // 30
        leap = z1 == z2
        month = prev if leap else int((z2 + 1) % 12 + 1)
        year = a.year - 1 if month >= 11 and a.month <= 2 else a.year
        for i in range((b - a).days):
            result[a + timedelta(days=i)] = (year, month, i + 1, leap)
        prev = month
    return result


def tide_name(lunar_day, shift):
    """7-물때 (shift 6) and 8-물때 (shift 7): 15-day cycle of 1물..13물, 조금, 무시."""
    i = (lunar_day - 1 + shift) % 15
    return str(i + 1) if i < 13 else ("조금", "무시")[i - 13]


# M2 and S2 in phase at a new moon; S2 follows the sun (2 x hour angle, 0 at 12:30 KST)
M2_AT_NM = 30.0 * (new_moon_hours(0) - 12.5) - 28.9841042 * new_moon_hours(0)


def extremes(day_t, tc):
    """Up to four (type, HH:mm, cm) high and low waters in the day from t=day_t, M2 + S2."""
    z0, a2, g2, s2, gs = tc
    h = lambda t: z0 + a2 * math.cos(R(28.9841042 * t + M2_AT_NM - g2)) + s2 * math.cos(R(30.0 * (t - 12.5) - gs))
    dh = lambda t: h(t + 1 / 120.0) - h(t - 1 / 120.0)
    out, step = [], 0.25
    for i in range(96):
        lo, hi = day_t + i * step, day_t + (i + 1) * step
        if (dh(lo) > 0) != (dh(hi) > 0):
            for _ in range(12):
                mid = (lo + hi) / 2
                lo, hi = (mid, hi) if (dh(mid) > 0) == (dh(lo) > 0) else (lo, mid)
            minute = int(round((lo - day_t) * 60))
            if minute < 1440:
                kind = "고" if dh(lo - 0.1) > 0 else "저"
                out.append((kind, "%02d:%02d" % divmod(minute, 60), str(int(round(h(lo))))))
    return (out + [("-", "-", "-")] * 4)[:4]


def sun_times(d, lat, lon):
    """HHmm (KST) of civil dawn, nautical dawn, sunrise, transit, sunset, civil and nautical dusk."""
    gam = 2 * math.pi / 365 * (d.timetuple().tm_yday - 1)
    eqt = 229.18 * (0.000075 + 0.001868 * math.cos(gam) - 0.032077 * S(gam) - 0.014615 * math.cos(2 * gam) - 0.040849 * S(2 * gam))
    dec = (0.006918 - 0.399912 * math.cos(gam) + 0.070257 * S(gam) - 0.006758 * math.cos(2 * gam)
           + 0.000907 * S(2 * gam) - 0.002697 * math.cos(3 * gam) + 0.00148 * S(3 * gam))
    noon = 720 - 4 * lon - eqt + 540
    fmt = lambda m: "%02d%02d" % divmod(int(round(m)) % 1440, 60)

    def ha(zenith):
        c = math.cos(R(zenith)) / (math.cos(R(lat)) * math.cos(dec)) - math.tan(R(lat)) * math.tan(dec)
        return 4 * math.degrees(math.acos(c))
    civ, nau, rise = ha(96), ha(102), ha(90.833)
    return {"civilm": fmt(noon - civ), "nautm": fmt(noon - nau), "sunrise": fmt(noon - rise), "suntransit": fmt(noon),
            "sunset": fmt(noon + rise), "civile": fmt(noon + civ), "naute": fmt(noon + nau)}


def holidays(lunar):
    names = {}
    add = lambda d, n: names.__setitem__(d, names[d] + "·" + n if d in names else n)
    for d, (y, m, day, leap) in sorted(lunar.items()):
        if FIRST.year <= d.year <= LAST.year and not leap:
            if (m, day) == (1, 1) or (m, day) == (8, 15):
                for off in (-1, 0, 1):
                    add(d + timedelta(days=off), "설날" if m == 1 else "추석")
            elif (m, day) == (4, 8):
                add(d, "부처님오신날")
    for y in range(FIRST.year, LAST.year + 1):
        for md, n in FIXED_HOLIDAYS.items():
            add(date.fromisoformat("%d-%s" % (y, md)), n)
    for ds, n in EXTRA_HOLIDAYS.items():
        add(date.fromisoformat(ds), n)
    return [(d.isoformat(), n) for d, n in sorted(names.items()) if FIRST <= d <= LAST]


def main():
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "tide.db")
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    for sql in SCHEMA:
        db.execute(sql)
    lunar = lunar_days()
    for pcode, (cname, tideval, rss) in enumerate(CATEGORIES):
        db.execute("INSERT INTO category (code, tideval, str, rss_name) VALUES (?, ?, ?, ?)", (pcode, tideval, cname, rss))
        for code, (st, name, lat, lon, temp, fav, tc) in enumerate(STATIONS[pcode]):
            nx, ny = kma_grid(lat, lon)
            db.execute("INSERT INTO location (code, favorite, wind, pcode, nx, ny, tide_type, lat, lon, str, temp, name)"
                       " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                       (code, fav, 1 if temp == "1" else 0, pcode, nx, ny, tideval, lat, lon, st, temp, name))
            d = FIRST
            while d <= LAST:
                y, m, day, _ = lunar[d]
                row = {"full_date": d.isoformat(), "location_code": st, "week": "월화수목금토일"[d.weekday()],
                       "luna_date": "%04d-%02d-%02d" % (y, m, day),
                       "tide_info_seven": tide_name(day, 6), "tide_info_eight": tide_name(day, 7)}
                for i, (kind, hhmm, cm) in enumerate(extremes((d - EPOCH).days * 24.0, tc), 1):
                    row.update({"height%d_type" % i: kind, "height%d_time" % i: hhmm, "height%d_ht" % i: cm})
                row.update(sun_times(d, lat, lon))
                db.execute("INSERT INTO tide_info (%s) VALUES (%s)" % (", ".join(row), ", ".join("?" * len(row))), list(row.values()))
                d += timedelta(days=1)
    db.executemany("INSERT INTO holiday_info (holiday_date, holiday_name) VALUES (?, ?)", holidays(lunar))
    st, name, lat, lon = STATIONS[0][0][:4]
    db.execute("INSERT INTO user_data (`key`, tide_val, location_code, location_name, lat, lon) VALUES (1, ?, ?, ?, ?, ?)",
               (CATEGORIES[0][1], st, name, str(lat), str(lon)))
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
