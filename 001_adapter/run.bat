@echo off
set JAVA_DIR="C:\Program Files\Java\jdk1.8.0_202\bin"
set APP_LIB=C:\app\lib
"%JAVA_DIR%\java" -cp "%APP_LIB%\*;./lib/*" app.Main
